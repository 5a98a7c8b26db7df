/*
 * Supplies fixed string keys naming the fields of several kinds of response message, with one
 * nested class per response kind and no methods, state or required call order. Each top-level
 * constant's value is exactly its own identifier. Constants inside the nested
 * FraudAnalysisResponse classes instead hold "FraudAnalysisResponse." followed by the identifier,
 * a two-part dotted name. Code reaches a key through the type path, for example
 * ORBResp.NewOrderResp.OrderID, and so gets a compile-checked name instead of a repeated literal.
 * A field name declared in several groups has the same value in each, so like-named keys from
 * different groups are equal strings.
 */
package com.alrovel.cms.sdk.framework;

/**
 * ORBResp declares no fields or methods of its own and only groups the nested classes, so it acts
 * as a namespace. The nested classes are inner classes, not static ones, yet their constants are
 * reachable through the type name alone. That works because a static final String initialised by a
 * literal is a compile-time constant. Older Java releases allow inner classes to declare static
 * fields only when they are such constants, so any new static member here should stay a final
 * field set from a constant expression.
 */
public class ORBResp
{
    /**
     * Every top-level key in InquiryResp also appears, with the same value and in the same order,
     * as the opening run of NewOrderResp. NewOrderResp then adds EWS, FX, MIT, Rtau and
     * AVConsumerAccountDate keys that this group lacks. Each copy is a separate constant, so
     * editing a value here leaves the NewOrderResp copy as it was. To keep the two groups in step,
     * a change has to be made in both places.
     */
    public class InquiryResp
    {
        /**
         * These values are compile-time constants, so the Java compiler copies the literal into
         * every class that reads them. After any value in this file changes, every class that uses
         * it must be recompiled, or it keeps the old string.
         */
        public static final String IndustryType = "IndustryType";
        public static final String MessageType = "MessageType";
        public static final String MerchantID = "MerchantID";
        public static final String TerminalID = "TerminalID";
        /**
         * Keys are plain Java strings, so any comparison by String.equals or use as a HashMap key
         * is exact and case-sensitive; "CardBrand" and "cardbrand" would be different keys.
         */
        public static final String CardBrand = "CardBrand";
        public static final String AccountNum = "AccountNum";
        public static final String OrderID = "OrderID";
        /**
         * TxRefNum and TxRefIdx are two distinct keys whose values differ only in the last three
         * letters, so a data item stored under one is not found under the other.
         */
        public static final String TxRefNum = "TxRefNum";
        public static final String TxRefIdx = "TxRefIdx";
        /**
         * ProcStatus, ApprovalStatus and RespCode are three separate keys, as are StatusMsg and
         * RespMsg below. Reading the wrong one of a similarly named pair yields whatever sits
         * under that other name, not an error at compile time.
         */
        public static final String ProcStatus = "ProcStatus";
        public static final String ApprovalStatus = "ApprovalStatus";
        public static final String RespCode = "RespCode";
        public static final String AVSRespCode = "AVSRespCode";
        public static final String CVV2RespCode = "CVV2RespCode";
        public static final String AuthCode = "AuthCode";
        public static final String RecurringAdviceCd = "RecurringAdviceCd";
        public static final String CAVVRespCode = "CAVVRespCode";
        public static final String StatusMsg = "StatusMsg";
        public static final String RespMsg = "RespMsg";
        /**
         * The Host-prefixed keys pair with RespCode, AVSRespCode and CVV2RespCode by name only;
         * each prefixed value is a different string from its unprefixed partner, e.g.
         * "HostRespCode" versus "RespCode".
         */
        public static final String HostRespCode = "HostRespCode";
        public static final String HostAVSRespCode = "HostAVSRespCode";
        public static final String HostCVV2RespCode = "HostCVV2RespCode";
        public static final String CustomerRefNum = "CustomerRefNum";
        public static final String CustomerName = "CustomerName";
        public static final String ProfileProcStatus = "ProfileProcStatus";
        public static final String CustomerProfileMessage = "CustomerProfileMessage";
        public static final String BillerReferenceNumber = "BillerReferenceNumber";
        /**
         * MBMicroPaymentDaysLeft and MBMicroPaymentDollarsLeft also appear in ProfileResp with
         * identical values. ProfileResp has no MBStatus key; it declares CustomerMBStatus and
         * MBCustomerStatus instead, which are different strings from "MBStatus".
         */
        public static final String MBStatus = "MBStatus";
        public static final String MBMicroPaymentDaysLeft = "MBMicroPaymentDaysLeft";
        public static final String MBMicroPaymentDollarsLeft = "MBMicroPaymentDollarsLeft";
        public static final String RespTime = "RespTime";
        public static final String PartialAuthOccurred = "PartialAuthOccurred";
        /**
         * RequestedAmount and RedeemedAmount here differ from FlexCacheResp's FlexRequestedAmount
         * and FlexRedeemedAmt, which carry a prefix and, in one case, the shortened spelling Amt;
         * the four strings are all distinct.
         */
        public static final String RequestedAmount = "RequestedAmount";
        public static final String RedeemedAmount = "RedeemedAmount";
        public static final String RemainingBalance = "RemainingBalance";
        public static final String CountryFraudFilterStatus = "CountryFraudFilterStatus";
        public static final String IsoCountryCode = "IsoCountryCode";
        public static final String FraudScoreProcStatus = "FraudScoreProcStatus";
        public static final String FraudScoreProcMsg = "FraudScoreProcMsg";
        /**
         * The ten CTI-prefixed keys from here through CTIIssuingCountry are declared only in
         * InquiryResp and NewOrderResp, with the same values in both.
         */
        public static final String CTIAffluentCard = "CTIAffluentCard";
        public static final String CTICommercialCard = "CTICommercialCard";
        public static final String CTIDurbinExemption = "CTIDurbinExemption";
        public static final String CTIHealthcareCard = "CTIHealthcareCard";
        public static final String CTILevel3Eligible = "CTILevel3Eligible";
        public static final String CTIPayrollCard = "CTIPayrollCard";
        public static final String CTIPrepaidCard = "CTIPrepaidCard";
        public static final String CTIPINlessDebitCard = "CTIPINlessDebitCard";
        public static final String CTISignatureDebitCard = "CTISignatureDebitCard";
        public static final String CTIIssuingCountry = "CTIIssuingCountry";
        /**
         * Nine EUDD keys run from here through EUDDMandateType. ProfileResp declares all nine
         * under the same values but in two separate runs. SafetechFraudAnalysisResp declares only
         * the first six, up to EUDDBIC.
         */
        public static final String EUDDCountryCode = "EUDDCountryCode";
        public static final String EUDDBankSortCode = "EUDDBankSortCode";
        public static final String EUDDRibCode = "EUDDRibCode";
        public static final String EUDDBankBranchCode = "EUDDBankBranchCode";
        public static final String EUDDIBAN = "EUDDIBAN";
        public static final String EUDDBIC = "EUDDBIC";
        public static final String EUDDMandateSignatureDate = "EUDDMandateSignatureDate";
        public static final String EUDDMandateID = "EUDDMandateID";
        public static final String EUDDMandateType = "EUDDMandateType";
        /**
         * TokenAssuranceLevel and DPANAccountStatus recur in NewOrderResp and MarkForCaptureResp
         * with the same values. ProfileResp uses the different keys DPANInd and TokenRequestorID.
         */
        public static final String TokenAssuranceLevel = "TokenAssuranceLevel";
        public static final String DPANAccountStatus = "DPANAccountStatus";

        /**
         * Values in this class carry the "FraudAnalysisResponse." prefix, e.g. RiskScore holds
         * "FraudAnalysisResponse.RiskScore", so none of them equals a bare leaf name such as
         * "RiskScore". The same thirty-four keys, with identical values, are declared in the
         * FraudAnalysisResponse classes nested in NewOrderResp, FlexCacheResp and
         * SafetechFraudAnalysisResp. Each constant is reached through both enclosing classes, e.g.
         * ORBResp.InquiryResp.FraudAnalysisResponse.RiskScore.
         */
        public class FraudAnalysisResponse
        {
            /**
             * Each value spells the prefix out in its own literal. A key added to this group
             * without "FraudAnalysisResponse." in front would break the dotted form that every
             * entry here follows.
             */
            public static final String FraudScoreIndicator = "FraudAnalysisResponse.FraudScoreIndicator";
            public static final String FraudStatusCode = "FraudAnalysisResponse.FraudStatusCode";
            public static final String RiskInquiryTransactionID = "FraudAnalysisResponse.RiskInquiryTransactionID";
            public static final String AutoDecisionResponse = "FraudAnalysisResponse.AutoDecisionResponse";
            public static final String RiskScore = "FraudAnalysisResponse.RiskScore";
            public static final String KaptchaMatchFlag = "FraudAnalysisResponse.KaptchaMatchFlag";
            public static final String WorstCountry = "FraudAnalysisResponse.WorstCountry";
            public static final String CustomerRegion = "FraudAnalysisResponse.CustomerRegion";
            public static final String PaymentBrand = "FraudAnalysisResponse.PaymentBrand";
            public static final String FourteenDayVelocity = "FraudAnalysisResponse.FourteenDayVelocity";
            public static final String SixHourVelocity = "FraudAnalysisResponse.SixHourVelocity";
            public static final String CustomerNetwork = "FraudAnalysisResponse.CustomerNetwork";
            public static final String NumberOfDevices = "FraudAnalysisResponse.NumberOfDevices";
            public static final String NumberOfCards = "FraudAnalysisResponse.NumberOfCards";
            public static final String NumberOfEmails = "FraudAnalysisResponse.NumberOfEmails";
            public static final String DeviceLayers = "FraudAnalysisResponse.DeviceLayers";
            public static final String DeviceFingerprint = "FraudAnalysisResponse.DeviceFingerprint";
            public static final String CustomerTimeZone = "FraudAnalysisResponse.CustomerTimeZone";
            public static final String CustomerLocalDateTime = "FraudAnalysisResponse.CustomerLocalDateTime";
            public static final String DeviceRegion = "FraudAnalysisResponse.DeviceRegion";
            public static final String DeviceCountry = "FraudAnalysisResponse.DeviceCountry";
            public static final String ProxyStatus = "FraudAnalysisResponse.ProxyStatus";
            public static final String JavascriptStatus = "FraudAnalysisResponse.JavascriptStatus";
            public static final String FlashStatus = "FraudAnalysisResponse.FlashStatus";
            public static final String CookiesStatus = "FraudAnalysisResponse.CookiesStatus";
            public static final String BrowserCountry = "FraudAnalysisResponse.BrowserCountry";
            public static final String BrowserLanguage = "FraudAnalysisResponse.BrowserLanguage";
            public static final String MobileDeviceIndicator = "FraudAnalysisResponse.MobileDeviceIndicator";
            public static final String MobileDeviceType = "FraudAnalysisResponse.MobileDeviceType";
            public static final String MobileWirelessIndicator = "FraudAnalysisResponse.MobileWirelessIndicator";
            public static final String VoiceDevice = "FraudAnalysisResponse.VoiceDevice";
            public static final String PCRemoteIndicator = "FraudAnalysisResponse.PCRemoteIndicator";
            public static final String RulesDataLength = "FraudAnalysisResponse.RulesDataLength";
            /**
             * The four nested FraudAnalysisResponse groups are separate copies. Adding, removing
             * or renaming a key in one leaves the other three unchanged, so the copies keep equal
             * values only if all four are edited together.
             */
            public static final String RulesData = "FraudAnalysisResponse.RulesData";
        }
    }


    /**
     * NewOrderResp is the largest group. Its first sixty keys match InquiryResp's top-level keys
     * one for one. It then appends keys that appear in no other group except
     * MITReceivedTransactionID, which MarkForCaptureResp and ReversalResp also declare.
     */
    public class NewOrderResp
    {
        public static final String IndustryType = "IndustryType";
        public static final String MessageType = "MessageType";
        public static final String MerchantID = "MerchantID";
        public static final String TerminalID = "TerminalID";
        public static final String CardBrand = "CardBrand";
        public static final String AccountNum = "AccountNum";
        public static final String OrderID = "OrderID";
        public static final String TxRefNum = "TxRefNum";
        public static final String TxRefIdx = "TxRefIdx";
        public static final String ProcStatus = "ProcStatus";
        public static final String ApprovalStatus = "ApprovalStatus";
        public static final String RespCode = "RespCode";
        public static final String AVSRespCode = "AVSRespCode";
        public static final String CVV2RespCode = "CVV2RespCode";
        public static final String AuthCode = "AuthCode";
        public static final String RecurringAdviceCd = "RecurringAdviceCd";
        public static final String CAVVRespCode = "CAVVRespCode";
        public static final String StatusMsg = "StatusMsg";
        public static final String RespMsg = "RespMsg";
        public static final String HostRespCode = "HostRespCode";
        public static final String HostAVSRespCode = "HostAVSRespCode";
        public static final String HostCVV2RespCode = "HostCVV2RespCode";
        public static final String CustomerRefNum = "CustomerRefNum";
        public static final String CustomerName = "CustomerName";
        public static final String ProfileProcStatus = "ProfileProcStatus";
        public static final String CustomerProfileMessage = "CustomerProfileMessage";
        public static final String BillerReferenceNumber = "BillerReferenceNumber";
        public static final String MBStatus = "MBStatus";
        public static final String MBMicroPaymentDaysLeft = "MBMicroPaymentDaysLeft";
        public static final String MBMicroPaymentDollarsLeft = "MBMicroPaymentDollarsLeft";
        public static final String RespTime = "RespTime";
        public static final String PartialAuthOccurred = "PartialAuthOccurred";
        public static final String RequestedAmount = "RequestedAmount";
        public static final String RedeemedAmount = "RedeemedAmount";
        public static final String RemainingBalance = "RemainingBalance";
        public static final String CountryFraudFilterStatus = "CountryFraudFilterStatus";
        public static final String IsoCountryCode = "IsoCountryCode";
        public static final String FraudScoreProcStatus = "FraudScoreProcStatus";
        public static final String FraudScoreProcMsg = "FraudScoreProcMsg";
        public static final String CTIAffluentCard = "CTIAffluentCard";
        public static final String CTICommercialCard = "CTICommercialCard";
        public static final String CTIDurbinExemption = "CTIDurbinExemption";
        public static final String CTIHealthcareCard = "CTIHealthcareCard";
        public static final String CTILevel3Eligible = "CTILevel3Eligible";
        public static final String CTIPayrollCard = "CTIPayrollCard";
        public static final String CTIPrepaidCard = "CTIPrepaidCard";
        public static final String CTIPINlessDebitCard = "CTIPINlessDebitCard";
        public static final String CTISignatureDebitCard = "CTISignatureDebitCard";
        public static final String CTIIssuingCountry = "CTIIssuingCountry";
        public static final String EUDDCountryCode = "EUDDCountryCode";
        public static final String EUDDBankSortCode = "EUDDBankSortCode";
        public static final String EUDDRibCode = "EUDDRibCode";
        public static final String EUDDBankBranchCode = "EUDDBankBranchCode";
        public static final String EUDDIBAN = "EUDDIBAN";
        public static final String EUDDBIC = "EUDDBIC";
        public static final String EUDDMandateSignatureDate = "EUDDMandateSignatureDate";
        public static final String EUDDMandateID = "EUDDMandateID";
        public static final String EUDDMandateType = "EUDDMandateType";
        public static final String TokenAssuranceLevel = "TokenAssuranceLevel";
        public static final String DPANAccountStatus = "DPANAccountStatus";
        /**
         * The seventeen EWS-prefixed keys, from here through EWSIDStateMatch, are declared nowhere
         * else in ORBResp. The extra spaces before the equals sign on some lines have no effect on
         * the values.
         */
        public static final String EWSAccountStatusCode  = "EWSAccountStatusCode";
        public static final String EWSAOAConditionCode  = "EWSAOAConditionCode";
        public static final String EWSNameMatch  = "EWSNameMatch";
        public static final String EWSFirstNameMatch  = "EWSFirstNameMatch";
        public static final String EWSMiddleNameMatch  = "EWSMiddleNameMatch";
        public static final String EWSLastNameMatch  = "EWSLastNameMatch";
        public static final String EWSBusinessNameMatch  = "EWSBusinessNameMatch";
        public static final String EWSAddressMatch  = "EWSAddressMatch";
        public static final String EWSCityMatch = "EWSCityMatch";
        public static final String EWSStateMatch = "EWSStateMatch";
        public static final String EWSZipMatch = "EWSZipMatch";
        public static final String EWSPhoneMatch = "EWSPhoneMatch";
        public static final String EWSSSNTINMatch = "EWSSSNTINMatch";
        public static final String EWSDOBMatch  = "EWSDOBMatch";
        public static final String EWSIDTypeMatch  = "EWSIDTypeMatch";
        public static final String EWSIDNumberMatch  = "EWSIDNumberMatch";
        public static final String EWSIDStateMatch  = "EWSIDStateMatch";
        /**
         * The eight FX-prefixed keys, from here through FXRateStatus, appear only in NewOrderResp.
         */
        public static final String FXOptOutInd = "FXOptOutInd";
        public static final String FXRateHandlingInd = "FXRateHandlingInd";
        public static final String FXRateID = "FXRateID";
        public static final String FXExchangeRate = "FXExchangeRate";
        public static final String FXPresentmentCurrency = "FXPresentmentCurrency";
        public static final String FXSettlementCurrency = "FXSettlementCurrency";
        public static final String FXDefaultRateInd = "FXDefaultRateInd";
        public static final String FXRateStatus = "FXRateStatus";
        /**
         * MITReceivedTransactionID has the same value here, in MarkForCaptureResp and in
         * ReversalResp. ProfileResp declares the distinct key MITSubmittedTransactionID instead,
         * so a value stored under one of these names is not found under the other.
         */
        public static final String MITReceivedTransactionID = "MITReceivedTransactionID";
        /**
         * The three Rtau-prefixed keys and AVConsumerAccountDate below are declared only in this
         * group.
         */
        public static final String RtauUpdatedCardNum = "RtauUpdatedCardNum";
        public static final String RtauUpdatedCardExp = "RtauUpdatedCardExp";
        public static final String RtauResponseCode = "RtauResponseCode";
        public static final String AVConsumerAccountDate = "AVConsumerAccountDate";

        /**
         * This copy has the same values as InquiryResp's nested class.
         * ORBResp.NewOrderResp.FraudAnalysisResponse.RiskScore and
         * ORBResp.InquiryResp.FraudAnalysisResponse.RiskScore therefore resolve to the same string
         * and compare equal.
         */
        public class FraudAnalysisResponse
        {
            public static final String FraudScoreIndicator = "FraudAnalysisResponse.FraudScoreIndicator";
            public static final String FraudStatusCode = "FraudAnalysisResponse.FraudStatusCode";
            public static final String RiskInquiryTransactionID = "FraudAnalysisResponse.RiskInquiryTransactionID";
            public static final String AutoDecisionResponse = "FraudAnalysisResponse.AutoDecisionResponse";
            public static final String RiskScore = "FraudAnalysisResponse.RiskScore";
            public static final String KaptchaMatchFlag = "FraudAnalysisResponse.KaptchaMatchFlag";
            public static final String WorstCountry = "FraudAnalysisResponse.WorstCountry";
            public static final String CustomerRegion = "FraudAnalysisResponse.CustomerRegion";
            public static final String PaymentBrand = "FraudAnalysisResponse.PaymentBrand";
            public static final String FourteenDayVelocity = "FraudAnalysisResponse.FourteenDayVelocity";
            public static final String SixHourVelocity = "FraudAnalysisResponse.SixHourVelocity";
            public static final String CustomerNetwork = "FraudAnalysisResponse.CustomerNetwork";
            public static final String NumberOfDevices = "FraudAnalysisResponse.NumberOfDevices";
            public static final String NumberOfCards = "FraudAnalysisResponse.NumberOfCards";
            public static final String NumberOfEmails = "FraudAnalysisResponse.NumberOfEmails";
            public static final String DeviceLayers = "FraudAnalysisResponse.DeviceLayers";
            public static final String DeviceFingerprint = "FraudAnalysisResponse.DeviceFingerprint";
            public static final String CustomerTimeZone = "FraudAnalysisResponse.CustomerTimeZone";
            public static final String CustomerLocalDateTime = "FraudAnalysisResponse.CustomerLocalDateTime";
            public static final String DeviceRegion = "FraudAnalysisResponse.DeviceRegion";
            public static final String DeviceCountry = "FraudAnalysisResponse.DeviceCountry";
            public static final String ProxyStatus = "FraudAnalysisResponse.ProxyStatus";
            public static final String JavascriptStatus = "FraudAnalysisResponse.JavascriptStatus";
            public static final String FlashStatus = "FraudAnalysisResponse.FlashStatus";
            public static final String CookiesStatus = "FraudAnalysisResponse.CookiesStatus";
            public static final String BrowserCountry = "FraudAnalysisResponse.BrowserCountry";
            public static final String BrowserLanguage = "FraudAnalysisResponse.BrowserLanguage";
            public static final String MobileDeviceIndicator = "FraudAnalysisResponse.MobileDeviceIndicator";
            public static final String MobileDeviceType = "FraudAnalysisResponse.MobileDeviceType";
            public static final String MobileWirelessIndicator = "FraudAnalysisResponse.MobileWirelessIndicator";
            public static final String VoiceDevice = "FraudAnalysisResponse.VoiceDevice";
            public static final String PCRemoteIndicator = "FraudAnalysisResponse.PCRemoteIndicator";
            public static final String RulesDataLength = "FraudAnalysisResponse.RulesDataLength";
            public static final String RulesData = "FraudAnalysisResponse.RulesData";
        }
    }

    /**
     * MarkForCaptureResp keeps a shorter set than NewOrderResp. It has no IndustryType,
     * MessageType, CardBrand, AccountNum or CVV2RespCode key. It adds Amount and TxnSurchargeAmt,
     * which no other group declares.
     */
    public class MarkForCaptureResp
    {
        public static final String MerchantID = "MerchantID";
        public static final String TerminalID = "TerminalID";
        public static final String OrderID = "OrderID";
        public static final String TxRefNum = "TxRefNum";
        public static final String TxRefIdx = "TxRefIdx";
        /**
         * The key here is the bare string "Amount". It is not equal to ReversalResp's
         * OutstandingAmt or ProfileResp's OrderDefaultAmount, so each group names its amount field
         * differently.
         */
        public static final String Amount = "Amount";
        public static final String ProcStatus = "ProcStatus";
        public static final String StatusMsg = "StatusMsg";
        public static final String RespTime = "RespTime";
        public static final String ApprovalStatus = "ApprovalStatus";
        public static final String RespCode = "RespCode";
        public static final String AVSRespCode = "AVSRespCode";
        public static final String AuthCode = "AuthCode";
        public static final String RespMsg = "RespMsg";
        public static final String HostRespCode = "HostRespCode";
        public static final String HostAVSRespCode = "HostAVSRespCode";
        public static final String TxnSurchargeAmt = "TxnSurchargeAmt";
        public static final String TokenAssuranceLevel = "TokenAssuranceLevel";
        public static final String DPANAccountStatus = "DPANAccountStatus";
        public static final String MITReceivedTransactionID = "MITReceivedTransactionID";
    }

    /**
     * ProfileResp names customer profile fields. It uses CCAccountNum and CCExpireDate rather than
     * AccountNum. Its CustomerBin and CustomerMerchantID values start with a capital letter,
     * unlike the lowercase customerBin and customerMerchantID in AccountUpdaterResp.
     */
    public class ProfileResp
    {
        public static final String CustomerBin = "CustomerBin";
        public static final String CustomerMerchantID = "CustomerMerchantID";
        public static final String CustomerName = "CustomerName";
        public static final String CustomerRefNum = "CustomerRefNum";
        public static final String CustomerProfileAction = "CustomerProfileAction";
        public static final String ProfileProcStatus = "ProfileProcStatus";
        public static final String CustomerProfileMessage = "CustomerProfileMessage";
        public static final String CustomerAddress1 = "CustomerAddress1";
        public static final String CustomerAddress2 = "CustomerAddress2";
        public static final String CustomerCity = "CustomerCity";
        public static final String CustomerState = "CustomerState";
        public static final String CustomerZIP = "CustomerZIP";
        public static final String CustomerEmail = "CustomerEmail";
        public static final String CustomerPhone = "CustomerPhone";
        public static final String CustomerCountryCode = "CustomerCountryCode";
        public static final String CustomerProfileOrderOverrideInd = "CustomerProfileOrderOverrideInd";
        public static final String OrderDefaultDescription = "OrderDefaultDescription";
        public static final String OrderDefaultAmount = "OrderDefaultAmount";
        public static final String CustomerAccountType = "CustomerAccountType";
        /**
         * Status is a distinct key from ProcStatus and ProfileProcStatus. It is declared only here
         * and in AccountUpdaterResp, with the same value in both.
         */
        public static final String Status = "Status";
        public static final String CardBrand = "CardBrand";
        /**
         * The card keys CCAccountNum and CCExpireDate and the four ECP-prefixed keys that follow
         * have identical values in QuickResp.
         */
        public static final String CCAccountNum = "CCAccountNum";
        public static final String CCExpireDate = "CCExpireDate";
        public static final String ECPAccountDDA = "ECPAccountDDA";
        public static final String ECPAccountType = "ECPAccountType";
        public static final String ECPAccountRT = "ECPAccountRT";
        public static final String ECPBankPmtDlv = "ECPBankPmtDlv";
        public static final String SwitchSoloStartDate = "SwitchSoloStartDate";
        public static final String SwitchSoloIssueNum = "SwitchSoloIssueNum";
        /**
         * CustomerMBStatus and MBCustomerStatus, further down, are two different strings even
         * though they use the same words. Both are declared in this group, so each names its own
         * field.
         */
        public static final String CustomerMBStatus = "CustomerMBStatus";
        public static final String MBType = "MBType";
        public static final String MBOrderIdGenerationMethod = "MBOrderIdGenerationMethod";
        public static final String MBRecurringStartDate = "MBRecurringStartDate";
        public static final String MBRecurringEndDate = "MBRecurringEndDate";
        public static final String MBRecurringNoEndDateFlag = "MBRecurringNoEndDateFlag";
        public static final String MBRecurringMaxBillings = "MBRecurringMaxBillings";
        public static final String MBRecurringFrequency = "MBRecurringFrequency";
        public static final String MBDeferredBillDate = "MBDeferredBillDate";
        public static final String MBMicroPaymentMaxDollarValue = "MBMicroPaymentMaxDollarValue";
        public static final String MBMicroPaymentMaxBillingDays = "MBMicroPaymentMaxBillingDays";
        public static final String MBMicroPaymentMaxTransactions = "MBMicroPaymentMaxTransactions";
        public static final String MBCustomerStatus = "MBCustomerStatus";
        public static final String MBMicroPaymentDaysLeft = "MBMicroPaymentDaysLeft";
        public static final String MBMicroPaymentDollarsLeft = "MBMicroPaymentDollarsLeft";
        /**
         * The EUDD keys here break off after EUDDRibCode and resume at EUDDBankBranchCode below.
         * Taken together, they cover the same nine names as InquiryResp.
         */
        public static final String EUDDCountryCode = "EUDDCountryCode";
        public static final String EUDDBankSortCode = "EUDDBankSortCode";
        public static final String EUDDRibCode = "EUDDRibCode";
        /**
         * The six SD-prefixed keys, from here through SDMerchantEmail, appear only in ProfileResp.
         */
        public static final String SDMerchantName = "SDMerchantName";
        public static final String SDProductDescription = "SDProductDescription";
        public static final String SDMerchantCity = "SDMerchantCity";
        public static final String SDMerchantPhone = "SDMerchantPhone";
        public static final String SDMerchantURL = "SDMerchantURL";
        public static final String SDMerchantEmail = "SDMerchantEmail";
        public static final String BillerReferenceNumber = "BillerReferenceNumber";
        public static final String RespTime = "RespTime";
        /**
         * AccountUpdaterEligibility is declared only here. AccountUpdaterResp has no key with this
         * value.
         */
        public static final String AccountUpdaterEligibility = "AccountUpdaterEligibility";
        public static final String EUDDBankBranchCode = "EUDDBankBranchCode";
        public static final String EUDDIBAN = "EUDDIBAN";
        public static final String EUDDBIC = "EUDDBIC";
        public static final String EUDDMandateSignatureDate = "EUDDMandateSignatureDate";
        public static final String EUDDMandateID = "EUDDMandateID";
        public static final String EUDDMandateType = "EUDDMandateType";
        public static final String DPANInd = "DPANInd";
        public static final String TokenRequestorID = "TokenRequestorID";
        /**
         * MITMsgType and MITSubmittedTransactionID belong to this group alone. They differ from
         * the MITReceivedTransactionID key used by the transaction response groups.
         */
        public static final String MITMsgType = "MITMsgType";
        public static final String MITSubmittedTransactionID = "MITSubmittedTransactionID";
        /**
         * The two PinlessDebit keys appear only here. The extra space after the equals sign does
         * not alter either value.
         */
        public static final String PinlessDebitTxnType =  "PinlessDebitTxnType";
        public static final String PinlessDebitMerchantUrl =  "PinlessDebitMerchantUrl";
    }

     /**
      * ReversalResp holds order identifiers, status keys, OutstandingAmt and
      * MITReceivedTransactionID. It declares no approval or response-code keys.
      */
     public class ReversalResp
     {
        /**
        MerchantID
        TerminalID
        OrderID
        TxRefNum
        TxRefIdx
        OutstandingAmt
        ProcStatus
        StatusMsg
        RespTime
        **/

        public static final String MerchantID = "MerchantID";
        public static final String TerminalID = "TerminalID";
        public static final String OrderID = "OrderID";
        public static final String TxRefNum = "TxRefNum";
        public static final String TxRefIdx = "TxRefIdx";
        /**
         * OutstandingAmt is the only amount key in this group and is declared nowhere else in
         * ORBResp.
         */
        public static final String OutstandingAmt = "OutstandingAmt";
        public static final String ProcStatus = "ProcStatus";
        public static final String StatusMsg = "StatusMsg";
        public static final String RespTime = "RespTime";
        /**
         * This key is declared here after the listed fields, and its value equals the like-named
         * key in NewOrderResp and MarkForCaptureResp.
         */
        public static final String MITReceivedTransactionID = "MITReceivedTransactionID";

     }

    /**
     * QuickResp mixes transaction keys such as TxRefNum and ApprovalStatus with profile keys. Each
     * profile key here has the same value as the like-named key in ProfileResp. It has no
     * CardBrand, Status or CustomerCountryCode key.
     */
    public class QuickResp
    {
        /**
        MerchantID
        TerminalID
        OrderID
        AccountNum
        StartAccountNum
        TxRefNum
        TxRefIdx
        ProcStatus
        StatusMsg
        ApprovalStatus
        CustomerBin
        CustomerMerchantID
        CustomerName
        CustomerRefNum
        CustomerProfileAction
        ProfileProcStatus
        CustomerProfileMessage
        CustomerAddress1
        CustomerAddress2
        CustomerCity
        CustomerState
        CustomerZIP
        CustomerEmail
        CustomerPhone
        CustomerProfileOrderOverrideInd
        OrderDefaultDescription
        OrderDefaultAmount
        CustomerAccountType
        CCAccountNum
        CCExpireDate
        ECPAccountDDA
        ECPAccountType
        ECPAccountRT
        ECPBankPmtDlv
        SwitchSoloStartDate
        SwitchSoloIssueNum
        RespTime
        **/

        public static final String MerchantID = "MerchantID";
        public static final String TerminalID = "TerminalID";
        public static final String OrderID = "OrderID";
        public static final String AccountNum = "AccountNum";
        /**
         * StartAccountNum is declared only here and in FlexCacheResp, and is a different string
         * from AccountNum.
         */
        public static final String StartAccountNum = "StartAccountNum";
        public static final String TxRefNum = "TxRefNum";
        public static final String TxRefIdx = "TxRefIdx";
        public static final String ProcStatus = "ProcStatus";
        public static final String StatusMsg = "StatusMsg";
        public static final String ApprovalStatus = "ApprovalStatus";
        public static final String CustomerBin = "CustomerBin";
        public static final String CustomerMerchantID = "CustomerMerchantID";
        public static final String CustomerName = "CustomerName";
        public static final String CustomerRefNum = "CustomerRefNum";
        public static final String CustomerProfileAction = "CustomerProfileAction";
        public static final String ProfileProcStatus = "ProfileProcStatus";
        public static final String CustomerProfileMessage = "CustomerProfileMessage";
        public static final String CustomerAddress1 = "CustomerAddress1";
        public static final String CustomerAddress2 = "CustomerAddress2";
        public static final String CustomerCity = "CustomerCity";
        public static final String CustomerState = "CustomerState";
        public static final String CustomerZIP = "CustomerZIP";
        public static final String CustomerEmail = "CustomerEmail";
        public static final String CustomerPhone = "CustomerPhone";
        public static final String CustomerProfileOrderOverrideInd = "CustomerProfileOrderOverrideInd";
        public static final String OrderDefaultDescription = "OrderDefaultDescription";
        public static final String OrderDefaultAmount = "OrderDefaultAmount";
        public static final String CustomerAccountType = "CustomerAccountType";
        public static final String CCAccountNum = "CCAccountNum";
        public static final String CCExpireDate = "CCExpireDate";
        public static final String ECPAccountDDA = "ECPAccountDDA";
        public static final String ECPAccountType = "ECPAccountType";
        public static final String ECPAccountRT = "ECPAccountRT";
        public static final String ECPBankPmtDlv = "ECPBankPmtDlv";
        public static final String SwitchSoloStartDate = "SwitchSoloStartDate";
        public static final String SwitchSoloIssueNum = "SwitchSoloIssueNum";
        public static final String RespTime = "RespTime";
    }

    /**
     * QuickResponse is a separate class from QuickResp despite the similar name. It uses the key
     * "OrderNumber" instead of "OrderID" and CardType1 instead of CardBrand. It also holds a
     * CustomerProfileResponse key, so code written against QuickResp names will not find these
     * fields.
     */
    public class QuickResponse
    {
        /**
        MerchantID
        TerminalID
        ProcStatus
        ApprovalStatus
        TxRefIdx
        TxRefNum
        OrderNumber
        AccountNum
        POSEntryMode
        CardType1
        RespTime
        CustomerProfileResponse
        **/

        public static final String MerchantID = "MerchantID";
        public static final String TerminalID = "TerminalID";
        public static final String ProcStatus = "ProcStatus";
        public static final String ApprovalStatus = "ApprovalStatus";
        public static final String TxRefIdx = "TxRefIdx";
        public static final String TxRefNum = "TxRefNum";
        public static final String OrderNumber = "OrderNumber";
        public static final String AccountNum = "AccountNum";
        /**
         * POSEntryMode, CardType1 and CustomerProfileResponse are declared only in this group.
         */
        public static final String POSEntryMode = "POSEntryMode";
        public static final String CardType1 = "CardType1";
        public static final String RespTime = "RespTime";
        public static final String CustomerProfileResponse = "CustomerProfileResponse";
    }

    /**
     * EndOfDayResp has no order or transaction reference keys. BatchSeqNum, declared only here, is
     * its single key beyond the identifiers and status fields it shares with the other groups.
     */
    public class EndOfDayResp
    {
        /**
        MerchantID
        TerminalID
        BatchSeqNum
        ProcStatus
        StatusMsg
        RespTime
        **/

        public static final String MerchantID = "MerchantID";
        public static final String TerminalID = "TerminalID";
        public static final String BatchSeqNum = "BatchSeqNum";
        public static final String ProcStatus = "ProcStatus";
        public static final String StatusMsg = "StatusMsg";
        public static final String RespTime = "RespTime";
    }

    /**
     * FlexCacheResp combines Flex-prefixed balance keys, a parallel set of AutoAuth-prefixed keys
     * and a nested FraudAnalysisResponse group. The top-level FraudScoreProcStatus and
     * FraudScoreProcMsg keys sit outside that nested group and carry no prefix.
     */
    public class FlexCacheResp
    {
        /**
        MerchantID
        TerminalID
        OrderID
        AccountNum
        StartAccountNum
        BatchFailedAcctNum
        FlexRequestedAmount
        FlexRedeemedAmt
        FlexHostTrace
        FlexAction
        FlexAcctBalance
        FlexAcctPriorBalance
        FlexAcctExpireDate
        CardBrand
        TxRefNum
        TxRefIdx
        ProcStatus
        StatusMsg
        ApprovalStatus
        AuthCode
        RespCode
        CVV2RespCode
        AutoAuthTxRefIdx
        AutoAuthTxRefNum
        AutoAuthProcStatus
        AutoAuthStatusMsg
        AutoAuthApprovalStatus
        AutoAuthFlexRedeemedAmt
        AutoAuthAuthCode
        AutoAuthRespCode
        AutoAuthFlexHostTrace
        AutoAuthFlexAction
        AutoAuthRespTime
        RespTime
        FraudAnalysisResponse
            FraudScoreIndicator
            FraudStatusCode
            RiskInquiryTransactionID
            RiskScore
            KaptchaMatchFlag
            WorstCountry
            CustomerRegion
            PaymentBrand
            FourteenDayVelocity
            SixHourVelocity
            CustomerNetwork
            NumberOfDevices
            NumberOfCards
            NumberOfEmails
            DeviceLayers
            DeviceFingerprint
            CustomerTimeZone
            CustomerLocalDateTime
            DeviceRegion
            DeviceCountry
            ProxyStatus
            JavascriptStatus
            FlashStatus
            CookiesStatus
            BrowserCountry
            BrowserLanguage
            MobileDeviceIndicator
            MobileDeviceType
            MobileWirelessIndicator
            VoiceDevice
            PCRemoteIndicator
            RulesDataLength
            RulesData
        FraudScoreProcStatus
        FraudScoreProcMsg
        **/

        public static final String MerchantID = "MerchantID";
        public static final String TerminalID = "TerminalID";
        public static final String OrderID = "OrderID";
        public static final String AccountNum = "AccountNum";
        public static final String StartAccountNum = "StartAccountNum";
        /**
         * BatchFailedAcctNum is declared only in this group, alongside the AccountNum and
         * StartAccountNum keys it shares with QuickResp.
         */
        public static final String BatchFailedAcctNum = "BatchFailedAcctNum";
        /**
         * The shortened spelling matters: the value of FlexRedeemedAmt is "FlexRedeemedAmt", not
         * "FlexRedeemedAmount", so a key written out in full would not be equal to it.
         */
        public static final String FlexRequestedAmount = "FlexRequestedAmount";
        public static final String FlexRedeemedAmt = "FlexRedeemedAmt";
        public static final String FlexHostTrace = "FlexHostTrace";
        public static final String FlexAction = "FlexAction";
        public static final String FlexAcctBalance = "FlexAcctBalance";
        public static final String FlexAcctPriorBalance = "FlexAcctPriorBalance";
        public static final String FlexAcctExpireDate = "FlexAcctExpireDate";
        public static final String CardBrand = "CardBrand";
        public static final String TxRefNum = "TxRefNum";
        public static final String TxRefIdx = "TxRefIdx";
        public static final String ProcStatus = "ProcStatus";
        public static final String StatusMsg = "StatusMsg";
        public static final String ApprovalStatus = "ApprovalStatus";
        public static final String AuthCode = "AuthCode";
        public static final String RespCode = "RespCode";
        public static final String CVV2RespCode = "CVV2RespCode";
        /**
         * The eleven AutoAuth-prefixed keys, from here through AutoAuthRespTime, mirror unprefixed
         * keys by name only. For example, "AutoAuthTxRefIdx" is not equal to "TxRefIdx", so a
         * value stored under the prefixed name is separate from one stored under the plain name.
         */
        public static final String AutoAuthTxRefIdx = "AutoAuthTxRefIdx";
        public static final String AutoAuthTxRefNum = "AutoAuthTxRefNum";
        public static final String AutoAuthProcStatus = "AutoAuthProcStatus";
        public static final String AutoAuthStatusMsg = "AutoAuthStatusMsg";
        public static final String AutoAuthApprovalStatus = "AutoAuthApprovalStatus";
        public static final String AutoAuthFlexRedeemedAmt = "AutoAuthFlexRedeemedAmt";
        public static final String AutoAuthAuthCode = "AutoAuthAuthCode";
        public static final String AutoAuthRespCode = "AutoAuthRespCode";
        public static final String AutoAuthFlexHostTrace = "AutoAuthFlexHostTrace";
        public static final String AutoAuthFlexAction = "AutoAuthFlexAction";
        public static final String AutoAuthRespTime = "AutoAuthRespTime";
        public static final String RespTime = "RespTime";
        /**
         * These two keys have the same values as InquiryResp.FraudScoreProcStatus and
         * InquiryResp.FraudScoreProcMsg. Because they lack the dotted prefix, they are not members
         * of the nested FraudAnalysisResponse set.
         */
        public static final String FraudScoreProcStatus = "FraudScoreProcStatus";
        public static final String FraudScoreProcMsg = "FraudScoreProcMsg";

        /**
         * This nested copy holds the same thirty-four dotted keys as the other
         * FraudAnalysisResponse classes, AutoDecisionResponse included. It is reached as
         * ORBResp.FlexCacheResp.FraudAnalysisResponse followed by the key name.
         */
        public class FraudAnalysisResponse
        {
            public static final String FraudScoreIndicator = "FraudAnalysisResponse.FraudScoreIndicator";
            public static final String FraudStatusCode = "FraudAnalysisResponse.FraudStatusCode";
            public static final String RiskInquiryTransactionID = "FraudAnalysisResponse.RiskInquiryTransactionID";
            public static final String AutoDecisionResponse = "FraudAnalysisResponse.AutoDecisionResponse";
            public static final String RiskScore = "FraudAnalysisResponse.RiskScore";
            public static final String KaptchaMatchFlag = "FraudAnalysisResponse.KaptchaMatchFlag";
            public static final String WorstCountry = "FraudAnalysisResponse.WorstCountry";
            public static final String CustomerRegion = "FraudAnalysisResponse.CustomerRegion";
            public static final String PaymentBrand = "FraudAnalysisResponse.PaymentBrand";
            public static final String FourteenDayVelocity = "FraudAnalysisResponse.FourteenDayVelocity";
            public static final String SixHourVelocity = "FraudAnalysisResponse.SixHourVelocity";
            public static final String CustomerNetwork = "FraudAnalysisResponse.CustomerNetwork";
            public static final String NumberOfDevices = "FraudAnalysisResponse.NumberOfDevices";
            public static final String NumberOfCards = "FraudAnalysisResponse.NumberOfCards";
            public static final String NumberOfEmails = "FraudAnalysisResponse.NumberOfEmails";
            public static final String DeviceLayers = "FraudAnalysisResponse.DeviceLayers";
            public static final String DeviceFingerprint = "FraudAnalysisResponse.DeviceFingerprint";
            public static final String CustomerTimeZone = "FraudAnalysisResponse.CustomerTimeZone";
            public static final String CustomerLocalDateTime = "FraudAnalysisResponse.CustomerLocalDateTime";
            public static final String DeviceRegion = "FraudAnalysisResponse.DeviceRegion";
            public static final String DeviceCountry = "FraudAnalysisResponse.DeviceCountry";
            public static final String ProxyStatus = "FraudAnalysisResponse.ProxyStatus";
            public static final String JavascriptStatus = "FraudAnalysisResponse.JavascriptStatus";
            public static final String FlashStatus = "FraudAnalysisResponse.FlashStatus";
            public static final String CookiesStatus = "FraudAnalysisResponse.CookiesStatus";
            public static final String BrowserCountry = "FraudAnalysisResponse.BrowserCountry";
            public static final String BrowserLanguage = "FraudAnalysisResponse.BrowserLanguage";
            public static final String MobileDeviceIndicator = "FraudAnalysisResponse.MobileDeviceIndicator";
            public static final String MobileDeviceType = "FraudAnalysisResponse.MobileDeviceType";
            public static final String MobileWirelessIndicator = "FraudAnalysisResponse.MobileWirelessIndicator";
            public static final String VoiceDevice = "FraudAnalysisResponse.VoiceDevice";
            public static final String PCRemoteIndicator = "FraudAnalysisResponse.PCRemoteIndicator";
            public static final String RulesDataLength = "FraudAnalysisResponse.RulesDataLength";
            public static final String RulesData = "FraudAnalysisResponse.RulesData";
        }
    }


    /**
     * SafetechFraudAnalysisResp keeps card and order identifiers, status and response keys,
     * customer profile keys and six EUDD keys at top level. Its fraud fields live only in the
     * nested class, under dotted names. It has no TxRefIdx, MessageType or AVS keys.
     */
    public class SafetechFraudAnalysisResp
    {
    	/**
    	IndustryType
    	MerchantID
    	TerminalID
    	CardBrand
    	AccountNum
    	OrderID
    	TxRefNum
    	ProcStatus
    	ApprovalStatus
    	RespCode
    	StatusMsg
    	RespMsg
    	HostRespCode

    	FraudScoreIndicator
    	FraudStatusCode
    	RiskInquiryTransactionID
    	AutoDecisionResponse
    	RiskScore

    	CustomerRefNum
    	CustomerName
    	ProfileProcStatus

    	EUDDCountryCode
    	EUDDBankSortCode
    	EUDDRibCode
    	EUDDBankBranchCode
    	EUDDIBAN
    	EUDDBIC
    	**/

    	public static final String IndustryType = "IndustryType";
    	public static final String MerchantID = "MerchantID";
    	public static final String TerminalID = "TerminalID";
    	public static final String CardBrand = "CardBrand";
    	public static final String AccountNum = "AccountNum";
    	public static final String OrderID = "OrderID";
    	public static final String TxRefNum = "TxRefNum";
    	/**
    	 * RespTime has the value "RespTime" in each of the eleven top-level groups of ORBResp, so
    	 * the key is the same whichever group supplies it.
    	 */
    	public static final String RespTime = "RespTime";
        public static final String ProcStatus = "ProcStatus";
        public static final String ApprovalStatus = "ApprovalStatus";
        public static final String RespCode = "RespCode";
        public static final String StatusMsg = "StatusMsg";
        public static final String RespMsg = "RespMsg";
        public static final String HostRespCode = "HostRespCode";
        public static final String CustomerRefNum = "CustomerRefNum";
        public static final String CustomerName = "CustomerName";
        public static final String ProfileProcStatus = "ProfileProcStatus";
        /**
         * CustomerProfileMessage has the same value here as in InquiryResp, NewOrderResp,
         * ProfileResp, QuickResp and AccountUpdaterResp.
         */
        public static final String CustomerProfileMessage = "CustomerProfileMessage";
        /**
         * This group stops after EUDDBIC and declares none of the three EUDDMandate keys that
         * InquiryResp, NewOrderResp and ProfileResp carry.
         */
        public static final String EUDDCountryCode = "EUDDCountryCode";
        public static final String EUDDBankSortCode = "EUDDBankSortCode";
        public static final String EUDDRibCode = "EUDDRibCode";
        public static final String EUDDBankBranchCode = "EUDDBankBranchCode";
        public static final String EUDDIBAN = "EUDDIBAN";
        public static final String EUDDBIC = "EUDDBIC";

        /**
         * The dotted values here match the other three nested copies. A key read through
         * ORBResp.SafetechFraudAnalysisResp.FraudAnalysisResponse equals the like-named key read
         * through any of those copies.
         */
        public class FraudAnalysisResponse
        {
            public static final String FraudScoreIndicator = "FraudAnalysisResponse.FraudScoreIndicator";
            public static final String FraudStatusCode = "FraudAnalysisResponse.FraudStatusCode";
            public static final String RiskInquiryTransactionID = "FraudAnalysisResponse.RiskInquiryTransactionID";
            public static final String AutoDecisionResponse = "FraudAnalysisResponse.AutoDecisionResponse";
            public static final String RiskScore = "FraudAnalysisResponse.RiskScore";
            public static final String KaptchaMatchFlag = "FraudAnalysisResponse.KaptchaMatchFlag";
            public static final String WorstCountry = "FraudAnalysisResponse.WorstCountry";
            public static final String CustomerRegion = "FraudAnalysisResponse.CustomerRegion";
            public static final String PaymentBrand = "FraudAnalysisResponse.PaymentBrand";
            public static final String FourteenDayVelocity = "FraudAnalysisResponse.FourteenDayVelocity";
            public static final String SixHourVelocity = "FraudAnalysisResponse.SixHourVelocity";
            public static final String CustomerNetwork = "FraudAnalysisResponse.CustomerNetwork";
            public static final String NumberOfDevices = "FraudAnalysisResponse.NumberOfDevices";
            public static final String NumberOfCards = "FraudAnalysisResponse.NumberOfCards";
            public static final String NumberOfEmails = "FraudAnalysisResponse.NumberOfEmails";
            public static final String DeviceLayers = "FraudAnalysisResponse.DeviceLayers";
            public static final String DeviceFingerprint = "FraudAnalysisResponse.DeviceFingerprint";
            public static final String CustomerTimeZone = "FraudAnalysisResponse.CustomerTimeZone";
            public static final String CustomerLocalDateTime = "FraudAnalysisResponse.CustomerLocalDateTime";
            public static final String DeviceRegion = "FraudAnalysisResponse.DeviceRegion";
            public static final String DeviceCountry = "FraudAnalysisResponse.DeviceCountry";
            public static final String ProxyStatus = "FraudAnalysisResponse.ProxyStatus";
            public static final String JavascriptStatus = "FraudAnalysisResponse.JavascriptStatus";
            public static final String FlashStatus = "FraudAnalysisResponse.FlashStatus";
            public static final String CookiesStatus = "FraudAnalysisResponse.CookiesStatus";
            public static final String BrowserCountry = "FraudAnalysisResponse.BrowserCountry";
            public static final String BrowserLanguage = "FraudAnalysisResponse.BrowserLanguage";
            public static final String MobileDeviceIndicator = "FraudAnalysisResponse.MobileDeviceIndicator";
            public static final String MobileDeviceType = "FraudAnalysisResponse.MobileDeviceType";
            public static final String MobileWirelessIndicator = "FraudAnalysisResponse.MobileWirelessIndicator";
            public static final String VoiceDevice = "FraudAnalysisResponse.VoiceDevice";
            public static final String PCRemoteIndicator = "FraudAnalysisResponse.PCRemoteIndicator";
            public static final String RulesDataLength = "FraudAnalysisResponse.RulesDataLength";
            public static final String RulesData = "FraudAnalysisResponse.RulesData";
        }
    }

    /**
     * AccountUpdaterResp identifies a profile by bin, merchant and CustomerRefNum, and adds Status
     * and ScheduledDate. It carries no card or order keys.
     */
    public class AccountUpdaterResp
    {
        /**
         * customerBin and customerMerchantID begin with a lowercase letter, both as identifiers
         * and as values. Under String.equals, "customerBin" is not equal to ProfileResp's
         * "CustomerBin", so each pair names two different keys.
         */
        public static final String customerBin = "customerBin";
        public static final String customerMerchantID = "customerMerchantID";
        public static final String CustomerRefNum = "CustomerRefNum";
        public static final String CustomerProfileAction = "CustomerProfileAction";
        public static final String Status = "Status";
        /**
         * ScheduledDate is declared only in this group.
         */
        public static final String ScheduledDate = "ScheduledDate";
        public static final String ProfileProcStatus = "ProfileProcStatus";
        public static final String CustomerProfileMessage = "CustomerProfileMessage";
        /**
         * With this entry, RespTime is declared in every one of the eleven top-level response
         * groups, always with the value "RespTime".
         */
        public static final String RespTime = "RespTime";
    }
}
