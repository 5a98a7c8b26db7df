package com.alrovel.cms.sdk.framework;

/**
 * Holds nested classes that define the field-name constants for several
 * account updater and access FX report layouts, plus the deposit and
 * reporting layouts under DFR.
 */
public class SLMResp {

    /**
     * Batch only groups layouts and declares no constants itself. Every nested class in this file
     * is an inner (non-static) class. Before Java 16, an inner class may declare a static field
     * only if it is a constant variable, such as these final String literals. Replacing a literal
     * with a computed expression or a method call would stop compiling on those language levels.
     */
    public class Batch {

        /**
         * Each value here is a compile-time constant, so classes that reference it get the literal
         * copied in when they are compiled. A changed value reaches other compiled classes only
         * after they are recompiled too.
         */
        public class DFR {

            /**
             * This is the only value in the file with no record prefix, so it is plain
             * "ReportType". It differs from DFRHeader.ReportType ("DFRHeader.ReportType") and from
             * each report's own ReportType.
             */
            public static final String ReportType = "ReportType";

            /**
             * The prefix is "DFRHeader", not "DFR". Every value is the simple name of its own
             * record class, a dot, and the field name; the enclosing DFR and Batch names never
             * appear. So DepositActivity.Amount is "DepositActivity.Amount", not
             * "DFR.DepositActivity.Amount". Renaming a class leaves its strings unchanged unless
             * the literals are edited as well.
             */
            public class DFRHeader {

                public static final String ReportType = "DFRHeader.ReportType";
                public static final String PID = "DFRHeader.PID";
                public static final String Frequency = "DFRHeader.Frequency";
                public static final String EntityLevel = "DFRHeader.EntityLevel";

            }

            /**
             * Each report is laid out as a header class followed by a detail class. Every header
             * class carries the same six fields: ReportType, CompanyIDNumber, ReportDateFrom,
             * ReportDateTo, ReportGenerationDate and ReportGenerationTime. Only the prefix tells
             * "DepositActivityHeader.ReportType" apart from "TransactionSummaryHeader.ReportType".
             */
            public class DepositActivityHeader {

                public static final String ReportType = "DepositActivityHeader.ReportType";
                public static final String CompanyIDNumber = "DepositActivityHeader.CompanyIDNumber";
                public static final String ReportDateFrom = "DepositActivityHeader.ReportDateFrom";
                public static final String ReportDateTo = "DepositActivityHeader.ReportDateTo";
                public static final String ReportGenerationDate = "DepositActivityHeader.ReportGenerationDate";
                public static final String ReportGenerationTime = "DepositActivityHeader.ReportGenerationTime";

            }

            /**
             * Thirteen fields. The same field names recur across the detail classes (EntityType,
             * EntityNumber, Amount, SettlementCurrency and others), and only the prefix keeps each
             * value distinct. A line copied from another class without changing its prefix would
             * produce that other class's string.
             */
            public class DepositActivity {

                public static final String ReportType = "DepositActivity.ReportType";
                public static final String EntityType = "DepositActivity.EntityType";
                public static final String EntityNumber = "DepositActivity.EntityNumber";
                public static final String FundsTransferInstructionNumber = "DepositActivity.FundsTransferInstructionNumber";
                public static final String SecureBANumber = "DepositActivity.SecureBANumber";
                public static final String PresentmentCurrency = "DepositActivity.PresentmentCurrency";
                public static final String MethodOfPayment = "DepositActivity.MethodOfPayment";
                public static final String Category = "DepositActivity.Category";
                public static final String SettledConveyed = "DepositActivity.SettledConveyed";
                public static final String Count = "DepositActivity.Count";
                public static final String Amount = "DepositActivity.Amount";
                public static final String SettlementCurrency = "DepositActivity.SettlementCurrency";
                public static final String ForeignExchangeRate = "DepositActivity.ForeignExchangeRate";

            }

            /**
             * The same six header fields as the other headers, under this class's own prefix.
             */
            public class DepositActivityTransferHeader {

                public static final String ReportType = "DepositActivityTransferHeader.ReportType";
                public static final String CompanyIDNumber = "DepositActivityTransferHeader.CompanyIDNumber";
                public static final String ReportDateFrom = "DepositActivityTransferHeader.ReportDateFrom";
                public static final String ReportDateTo = "DepositActivityTransferHeader.ReportDateTo";
                public static final String ReportGenerationDate = "DepositActivityTransferHeader.ReportGenerationDate";
                public static final String ReportGenerationTime = "DepositActivityTransferHeader.ReportGenerationTime";

            }

            /**
             * Compared with DepositActivity, this layout has FundsTransferNumber and EffectiveDate
             * where DepositActivity has MethodOfPayment and SettledConveyed. The other eleven
             * field names match, but they resolve to different strings because of the prefix.
             */
            public class DepositActivityTransfer {

                public static final String ReportType = "DepositActivityTransfer.ReportType";
                public static final String EntityType = "DepositActivityTransfer.EntityType";
                public static final String EntityNumber = "DepositActivityTransfer.EntityNumber";
                public static final String FundsTransferInstructionNumber = "DepositActivityTransfer.FundsTransferInstructionNumber";
                public static final String SecureBANumber = "DepositActivityTransfer.SecureBANumber";
                public static final String PresentmentCurrency = "DepositActivityTransfer.PresentmentCurrency";
                public static final String FundsTransferNumber = "DepositActivityTransfer.FundsTransferNumber";
                public static final String Category = "DepositActivityTransfer.Category";
                public static final String EffectiveDate = "DepositActivityTransfer.EffectiveDate";
                public static final String Count = "DepositActivityTransfer.Count";
                public static final String Amount = "DepositActivityTransfer.Amount";
                public static final String SettlementCurrency = "DepositActivityTransfer.SettlementCurrency";
                public static final String ForeignExchangeRate = "DepositActivityTransfer.ForeignExchangeRate";

            }

            public class TransactionSummaryHeader {

                public static final String ReportType = "TransactionSummaryHeader.ReportType";
                public static final String CompanyIDNumber = "TransactionSummaryHeader.CompanyIDNumber";
                public static final String ReportDateFrom = "TransactionSummaryHeader.ReportDateFrom";
                public static final String ReportDateTo = "TransactionSummaryHeader.ReportDateTo";
                public static final String ReportGenerationDate = "TransactionSummaryHeader.ReportGenerationDate";
                public static final String ReportGenerationTime = "TransactionSummaryHeader.ReportGenerationTime";

            }

            /**
             * This holds DepositActivity's field names minus ForeignExchangeRate, twelve in all,
             * so "TransactionSummary.ForeignExchangeRate" has no constant.
             */
            public class TransactionSummary {

                public static final String ReportType = "TransactionSummary.ReportType";
                public static final String EntityType = "TransactionSummary.EntityType";
                public static final String EntityNumber = "TransactionSummary.EntityNumber";
                public static final String FundsTransferInstructionNumber = "TransactionSummary.FundsTransferInstructionNumber";
                public static final String SecureBANumber = "TransactionSummary.SecureBANumber";
                public static final String PresentmentCurrency = "TransactionSummary.PresentmentCurrency";
                public static final String MethodOfPayment = "TransactionSummary.MethodOfPayment";
                public static final String Category = "TransactionSummary.Category";
                public static final String SettledConveyed = "TransactionSummary.SettledConveyed";
                public static final String Count = "TransactionSummary.Count";
                public static final String Amount = "TransactionSummary.Amount";
                public static final String SettlementCurrency = "TransactionSummary.SettlementCurrency";

            }

            public class RejectSummaryHeader {

                public static final String ReportType = "RejectSummaryHeader.ReportType";
                public static final String CompanyIDNumber = "RejectSummaryHeader.CompanyIDNumber";
                public static final String ReportDateFrom = "RejectSummaryHeader.ReportDateFrom";
                public static final String ReportDateTo = "RejectSummaryHeader.ReportDateTo";
                public static final String ReportGenerationDate = "RejectSummaryHeader.ReportGenerationDate";
                public static final String ReportGenerationTime = "RejectSummaryHeader.ReportGenerationTime";

            }

            /**
             * This holds TransactionSummary's twelve field names, with ActionCode in place of
             * Category.
             */
            public class RejectSummary {

                public static final String ReportType = "RejectSummary.ReportType";
                public static final String EntityType = "RejectSummary.EntityType";
                public static final String EntityNumber = "RejectSummary.EntityNumber";
                public static final String FundsTransferInstructionNumber = "RejectSummary.FundsTransferInstructionNumber";
                public static final String SecureBANumber = "RejectSummary.SecureBANumber";
                public static final String PresentmentCurrency = "RejectSummary.PresentmentCurrency";
                public static final String MethodOfPayment = "RejectSummary.MethodOfPayment";
                public static final String ActionCode = "RejectSummary.ActionCode";
                public static final String SettledConveyed = "RejectSummary.SettledConveyed";
                public static final String Count = "RejectSummary.Count";
                public static final String Amount = "RejectSummary.Amount";
                public static final String SettlementCurrency = "RejectSummary.SettlementCurrency";

            }

            public class SubmissionListingHeader {

                public static final String ReportType = "SubmissionListingHeader.ReportType";
                public static final String CompanyIDNumber = "SubmissionListingHeader.CompanyIDNumber";
                public static final String ReportDateFrom = "SubmissionListingHeader.ReportDateFrom";
                public static final String ReportDateTo = "SubmissionListingHeader.ReportDateTo";
                public static final String ReportGenerationDate = "SubmissionListingHeader.ReportGenerationDate";
                public static final String ReportGenerationTime = "SubmissionListingHeader.ReportGenerationTime";

            }

            /**
             * This layout has no Amount, Category or FundsTransferInstructionNumber field. Its
             * quantities are nine separate count fields, from TransactionCount through
             * SuccessfulNetDepositCount, each with its own key.
             */
            public class SubmissionListing {

                public static final String ReportType = "SubmissionListing.ReportType";
                public static final String EntityType = "SubmissionListing.EntityType";
                public static final String EntityNumber = "SubmissionListing.EntityNumber";
                public static final String PresentmentCurrency = "SubmissionListing.PresentmentCurrency";
                public static final String SubmissionNumber = "SubmissionListing.SubmissionNumber";
                public static final String PIDNumber = "SubmissionListing.PIDNumber";
                public static final String PIDShortName = "SubmissionListing.PIDShortName";
                public static final String SubmissionDate = "SubmissionListing.SubmissionDate";
                public static final String SubmissionTime = "SubmissionListing.SubmissionTime";
                public static final String TransactionCount = "SubmissionListing.TransactionCount";
                public static final String AuthorizationCount = "SubmissionListing.AuthorizationCount";
                public static final String NonFinancialTransactionCount = "SubmissionListing.NonFinancialTransactionCount";
                public static final String DeclinedDepositCount = "SubmissionListing.DeclinedDepositCount";
                public static final String RejectedTransactionCount = "SubmissionListing.RejectedTransactionCount";
                public static final String CancelledOnHoldDepositCount = "SubmissionListing.CancelledOnHoldDepositCount";
                public static final String CancelledOnHoldNetDepositCount = "SubmissionListing.CancelledOnHoldNetDepositCount";
                public static final String SuccessfulDepositCount = "SubmissionListing.SuccessfulDepositCount";
                public static final String SuccessfulNetDepositCount = "SubmissionListing.SuccessfulNetDepositCount";
                public static final String Status = "SubmissionListing.Status";
                public static final String SettlementCurrency = "SubmissionListing.SettlementCurrency";

            }

            public class ServiceChargeHeader {

                public static final String ReportType = "ServiceChargeHeader.ReportType";
                public static final String CompanyIDNumber = "ServiceChargeHeader.CompanyIDNumber";
                public static final String ReportDateFrom = "ServiceChargeHeader.ReportDateFrom";
                public static final String ReportDateTo = "ServiceChargeHeader.ReportDateTo";
                public static final String ReportGenerationDate = "ServiceChargeHeader.ReportGenerationDate";
                public static final String ReportGenerationTime = "ServiceChargeHeader.ReportGenerationTime";

            }

            /**
             * Nineteen fields. Amount, UnitQuantity, UnitFee, PercentageRate and TotalCharge are
             * separate keys, and nothing here relates one to another. Category and SubCategory
             * come before EntityType here, unlike the order in the other detail classes.
             */
            public class ServiceCharge {

                public static final String ReportType = "ServiceCharge.ReportType";
                public static final String Category = "ServiceCharge.Category";
                public static final String SubCategory = "ServiceCharge.SubCategory";
                public static final String EntityType = "ServiceCharge.EntityType";
                public static final String EntityNumber = "ServiceCharge.EntityNumber";
                public static final String FundsTransferInstructionNumber = "ServiceCharge.FundsTransferInstructionNumber";
                public static final String SecureBANumber = "ServiceCharge.SecureBANumber";
                public static final String SettlementCurrency = "ServiceCharge.SettlementCurrency";
                public static final String FeeSchedule = "ServiceCharge.FeeSchedule";
                public static final String MethodOfPayment = "ServiceCharge.MethodOfPayment";
                public static final String InterchangeQualification = "ServiceCharge.InterchangeQualification";
                public static final String FeeTypeDescription = "ServiceCharge.FeeTypeDescription";
                public static final String ActionType = "ServiceCharge.ActionType";
                public static final String UnitQuantity = "ServiceCharge.UnitQuantity";
                public static final String UnitFee = "ServiceCharge.UnitFee";
                public static final String Amount = "ServiceCharge.Amount";
                public static final String PercentageRate = "ServiceCharge.PercentageRate";
                public static final String TotalCharge = "ServiceCharge.TotalCharge";
                public static final String PresentmentCurrency = "ServiceCharge.PresentmentCurrency";

            }

            public class DebitAuthAgingHeader {

                public static final String ReportType = "DebitAuthAgingHeader.ReportType";
                public static final String CompanyIDNumber = "DebitAuthAgingHeader.CompanyIDNumber";
                public static final String ReportDateFrom = "DebitAuthAgingHeader.ReportDateFrom";
                public static final String ReportDateTo = "DebitAuthAgingHeader.ReportDateTo";
                public static final String ReportGenerationDate = "DebitAuthAgingHeader.ReportGenerationDate";
                public static final String ReportGenerationTime = "DebitAuthAgingHeader.ReportGenerationTime";

            }

            /**
             * This layout has a single Currency field instead of PresentmentCurrency or
             * SettlementCurrency. It is also the only aging layout with AuthorizationCode,
             * AuthorizationDate and TraceNumber.
             */
            public class DebitAuthAging {

                public static final String ReportType = "DebitAuthAging.ReportType";
                public static final String EntityType = "DebitAuthAging.EntityType";
                public static final String EntityNumber = "DebitAuthAging.EntityNumber";
                public static final String Currency = "DebitAuthAging.Currency";
                public static final String MethodOfPayment = "DebitAuthAging.MethodOfPayment";
                public static final String NumberDaysOutstanding = "DebitAuthAging.NumberDaysOutstanding";
                public static final String AuthorizationCode = "DebitAuthAging.AuthorizationCode";
                public static final String AuthorizationDate = "DebitAuthAging.AuthorizationDate";
                public static final String ActionCode = "DebitAuthAging.ActionCode";
                public static final String Amount = "DebitAuthAging.Amount";
                public static final String AccountNumber = "DebitAuthAging.AccountNumber";
                public static final String MerchantOrderNumber = "DebitAuthAging.MerchantOrderNumber";
                public static final String TraceNumber = "DebitAuthAging.TraceNumber";
            }

            public class MerchantSettlementAgingHeader {

                public static final String ReportType = "MerchantSettlementAgingHeader.ReportType";
                public static final String CompanyIDNumber = "MerchantSettlementAgingHeader.CompanyIDNumber";
                public static final String ReportDateFrom = "MerchantSettlementAgingHeader.ReportDateFrom";
                public static final String ReportDateTo = "MerchantSettlementAgingHeader.ReportDateTo";
                public static final String ReportGenerationDate = "MerchantSettlementAgingHeader.ReportGenerationDate";
                public static final String ReportGenerationTime = "MerchantSettlementAgingHeader.ReportGenerationTime";

            }

            /**
             * Its amount field is PresentmentCurrencyAmount, not Amount, so
             * "MerchantSettlementAging.Amount" has no constant. It has ContractIDNumber and
             * SubmissionDate where DebitAuthAging has authorization fields.
             */
            public class MerchantSettlementAging {

                public static final String ReportType = "MerchantSettlementAging.ReportType";
                public static final String EntityType = "MerchantSettlementAging.EntityType";
                public static final String EntityNumber = "MerchantSettlementAging.EntityNumber";
                public static final String PresentmentCurrency = "MerchantSettlementAging.PresentmentCurrency";
                public static final String MethodOfPayment = "MerchantSettlementAging.MethodOfPayment";
                public static final String NumberDaysOutstanding = "MerchantSettlementAging.NumberDaysOutstanding";
                public static final String SubmissionDate = "MerchantSettlementAging.SubmissionDate";
                public static final String ActionCode = "MerchantSettlementAging.ActionCode";
                public static final String PresentmentCurrencyAmount = "MerchantSettlementAging.PresentmentCurrencyAmount";
                public static final String AccountNumber = "MerchantSettlementAging.AccountNumber";
                public static final String MerchantOrderNumber = "MerchantSettlementAging.MerchantOrderNumber";
                public static final String ContractIDNumber = "MerchantSettlementAging.ContractIDNumber";
                public static final String SettlementCurrency = "MerchantSettlementAging.SettlementCurrency";

            }

        }

        /**
         * The four updater classes (EUMC, EUVI, USDI, USVI) declare the same field names with the
         * same values, because each value's prefix is the record class name (AccountUpdaterHeader,
         * AccountUpdaterDetail, AccountUpdaterTrailer), not the updater class. Equal string
         * literals are interned, so EUMCAccountUpdater.AccountUpdaterDetail.NewAccountNumber and
         * USVIAccountUpdater.AccountUpdaterDetail.NewAccountNumber are one and the same String
         * object, "AccountUpdaterDetail.NewAccountNumber". A value on its own cannot show which of
         * the four layouts it belongs to. Editing one copy makes that layout differ from the other
         * three, which today match field for field.
         */
        public class EUMCAccountUpdater {

            /**
             * Four header fields; the same strings appear in the other three updater classes.
             */
            public class AccountUpdaterHeader {
                public static final String RecordType = "AccountUpdaterHeader.RecordType";
                public static final String EntityLevel = "AccountUpdaterHeader.EntityLevel";
                public static final String FileDate = "AccountUpdaterHeader.FileDate";
                public static final String FileVersion = "AccountUpdaterHeader.FileVersion";
            }

            /**
             * Ten detail fields, holding old and new account number and old and new expiration
             * date as four separate keys.
             */
            public class AccountUpdaterDetail {
                public static final String RecordType = "AccountUpdaterDetail.RecordType";
                public static final String TransactionDivisionNumber = "AccountUpdaterDetail.TransactionDivisionNumber";
                public static final String MerchantOrderNumber = "AccountUpdaterDetail.MerchantOrderNumber";
                public static final String OldAccountNumber = "AccountUpdaterDetail.OldAccountNumber";
                public static final String OldExpirationDate = "AccountUpdaterDetail.OldExpirationDate";
                public static final String NewAccountNumber = "AccountUpdaterDetail.NewAccountNumber";
                public static final String NewExpirationDate = "AccountUpdaterDetail.NewExpirationDate";
                public static final String UpdateResponse = "AccountUpdaterDetail.UpdateResponse";
                public static final String PreviouslySentFlag = "AccountUpdaterDetail.PreviouslySentFlag";
                public static final String TokenIndicator = "AccountUpdaterDetail.TokenIndicator";
            }

            /**
             * Two trailer fields; FileRecordCount is the only count in the updater layouts.
             */
            public class AccountUpdaterTrailer {
                public static final String RecordType = "AccountUpdaterTrailer.RecordType";
                public static final String FileRecordCount = "AccountUpdaterTrailer.FileRecordCount";
            }
        }

        /**
         * Every value here equals the one under the same path in EUMCAccountUpdater.
         */
        public class EUVIAccountUpdater {

            public class AccountUpdaterHeader {
                public static final String RecordType = "AccountUpdaterHeader.RecordType";
                public static final String EntityLevel = "AccountUpdaterHeader.EntityLevel";
                public static final String FileDate = "AccountUpdaterHeader.FileDate";
                public static final String FileVersion = "AccountUpdaterHeader.FileVersion";
            }

            public class AccountUpdaterDetail {
                public static final String RecordType = "AccountUpdaterDetail.RecordType";
                public static final String TransactionDivisionNumber = "AccountUpdaterDetail.TransactionDivisionNumber";
                public static final String MerchantOrderNumber = "AccountUpdaterDetail.MerchantOrderNumber";
                public static final String OldAccountNumber = "AccountUpdaterDetail.OldAccountNumber";
                public static final String OldExpirationDate = "AccountUpdaterDetail.OldExpirationDate";
                public static final String NewAccountNumber = "AccountUpdaterDetail.NewAccountNumber";
                public static final String NewExpirationDate = "AccountUpdaterDetail.NewExpirationDate";
                public static final String UpdateResponse = "AccountUpdaterDetail.UpdateResponse";
                public static final String PreviouslySentFlag = "AccountUpdaterDetail.PreviouslySentFlag";
                public static final String TokenIndicator = "AccountUpdaterDetail.TokenIndicator";
            }

            public class AccountUpdaterTrailer {
                public static final String RecordType = "AccountUpdaterTrailer.RecordType";
                public static final String FileRecordCount = "AccountUpdaterTrailer.FileRecordCount";
            }
        }

        /**
         * Every value here equals the one under the same path in EUMCAccountUpdater.
         */
        public class USDIAccountUpdater {

            public class AccountUpdaterHeader {
                public static final String RecordType = "AccountUpdaterHeader.RecordType";
                public static final String EntityLevel = "AccountUpdaterHeader.EntityLevel";
                public static final String FileDate = "AccountUpdaterHeader.FileDate";
                public static final String FileVersion = "AccountUpdaterHeader.FileVersion";
            }

            public class AccountUpdaterDetail {
                public static final String RecordType = "AccountUpdaterDetail.RecordType";
                public static final String TransactionDivisionNumber = "AccountUpdaterDetail.TransactionDivisionNumber";
                public static final String MerchantOrderNumber = "AccountUpdaterDetail.MerchantOrderNumber";
                public static final String OldAccountNumber = "AccountUpdaterDetail.OldAccountNumber";
                public static final String OldExpirationDate = "AccountUpdaterDetail.OldExpirationDate";
                public static final String NewAccountNumber = "AccountUpdaterDetail.NewAccountNumber";
                public static final String NewExpirationDate = "AccountUpdaterDetail.NewExpirationDate";
                public static final String UpdateResponse = "AccountUpdaterDetail.UpdateResponse";
                public static final String PreviouslySentFlag = "AccountUpdaterDetail.PreviouslySentFlag";
                public static final String TokenIndicator = "AccountUpdaterDetail.TokenIndicator";
            }

            public class AccountUpdaterTrailer {
                public static final String RecordType = "AccountUpdaterTrailer.RecordType";
                public static final String FileRecordCount = "AccountUpdaterTrailer.FileRecordCount";
            }
        }

        /**
         * Every value here equals the one under the same path in EUMCAccountUpdater.
         */
        public class USVIAccountUpdater {

            public class AccountUpdaterHeader {
                public static final String RecordType = "AccountUpdaterHeader.RecordType";
                public static final String EntityLevel = "AccountUpdaterHeader.EntityLevel";
                public static final String FileDate = "AccountUpdaterHeader.FileDate";
                public static final String FileVersion = "AccountUpdaterHeader.FileVersion";

            }

            public class AccountUpdaterDetail {
                public static final String RecordType = "AccountUpdaterDetail.RecordType";
                public static final String TransactionDivisionNumber = "AccountUpdaterDetail.TransactionDivisionNumber";
                public static final String MerchantOrderNumber = "AccountUpdaterDetail.MerchantOrderNumber";
                public static final String OldAccountNumber = "AccountUpdaterDetail.OldAccountNumber";
                public static final String OldExpirationDate = "AccountUpdaterDetail.OldExpirationDate";
                public static final String NewAccountNumber = "AccountUpdaterDetail.NewAccountNumber";
                public static final String NewExpirationDate = "AccountUpdaterDetail.NewExpirationDate";
                public static final String UpdateResponse = "AccountUpdaterDetail.UpdateResponse";
                public static final String PreviouslySentFlag = "AccountUpdaterDetail.PreviouslySentFlag";
                public static final String TokenIndicator = "AccountUpdaterDetail.TokenIndicator";
            }

            public class AccountUpdaterTrailer {
                public static final String RecordType = "AccountUpdaterTrailer.RecordType";
                public static final String FileRecordCount = "AccountUpdaterTrailer.FileRecordCount";
            }
        }

        /**
         * Its prefixes (AccessFxHeader, AccessFxDetail, AccessFxTrailer) appear nowhere else in
         * the file, so none of its values collide with the updater or DFR strings. For example,
         * AccessFxDetail.ActionType and ServiceCharge.ActionType stay distinct.
         */
        public class ACCESSFXRATE {

            public class AccessFxHeader {
                public static final String RecordType = "AccessFxHeader.RecordType";
                public static final String FileName = "AccessFxHeader.FileName";
                public static final String Version = "AccessFxHeader.Version";
                public static final String RateSheetStartDate = "AccessFxHeader.RateSheetStartDate";
                public static final String RateSheetPublicationID = "AccessFxHeader.RateSheetPublicationID";
                public static final String ChannelID = "AccessFxHeader.ChannelID";

            }

            /**
             * Sixteen fields. Expiration and refund expiration are each split into separate date
             * and time keys. Rate, CIBBaseRate and ClientBaseRate are three independent keys, as
             * are CIBMarkup and ClientMarkup.
             */
            public class AccessFxDetail {
                public static final String RecordType = "AccessFxDetail.RecordType";
                public static final String RateID = "AccessFxDetail.RateID";
                public static final String Rate = "AccessFxDetail.Rate";
                public static final String ExpirationDate = "AccessFxDetail.ExpirationDate";
                public static final String ExpirationTime = "AccessFxDetail.ExpirationTime";
                public static final String RefundExpirationDate = "AccessFxDetail.RefundExpirationDate";
                public static final String RefundExpirationTime = "AccessFxDetail.RefundExpirationTime";
                public static final String SourceCurrency = "AccessFxDetail.SourceCurrency";
                public static final String DestinationCurrency = "AccessFxDetail.DestinationCurrency";
                public static final String ActionType = "AccessFxDetail.ActionType";
                public static final String CIBBaseRate = "AccessFxDetail.CIBBaseRate";
                public static final String ClientBaseRate = "AccessFxDetail.ClientBaseRate";
                public static final String DefaultRateIndicator = "AccessFxDetail.DefaultRateIndicator";
                public static final String CIBMarkup = "AccessFxDetail.CIBMarkup";
                public static final String ClientMarkup = "AccessFxDetail.ClientMarkup";
                public static final String DoddFrankRateMID = "AccessFxDetail.DoddFrankRateMID";
            }

            /**
             * Unlike the detail record, the trailer keeps creation date and time in a single
             * CreationDateAndTime field.
             */
            public class AccessFxTrailer {
                public static final String RecordType = "AccessFxTrailer.RecordType";
                public static final String CreationDateAndTime = "AccessFxTrailer.CreationDateAndTime";
                public static final String NumberOfJPMorganAccessFxRateIDs = "AccessFxTrailer.NumberOfJPMorganAccessFxRateIDs";
            }
        }

    }

}
