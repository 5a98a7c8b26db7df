/*
 * Gives every field of each batch response record and report layout a string key, grouped into
 * constant-only classes nested in Batch. Each value is the simple name of the record class that
 * declares it, a dot, and the field name, for example "FleetRecord1.Odometer". The classes hold no
 * state and no methods, so nothing here depends on call order. Every constant is a static final
 * String set from a literal, which makes it a compile-time constant that javac copies into each
 * class that uses it, so callers must be recompiled after a value changes.
 */
package com.alrovel.cms.sdk.framework;

/**
 * Nested record classes inside Batch, each exposing string constants that
 * name the fields of a batch record.
 */
/**
 * Holds nested classes that define the field-name constants for several
 * account updater and access FX report layouts, plus the deposit and
 * reporting layouts under DFR.
 */
// Batch holds nested record classes whose string constants name the fields of each record.
public class SLMResp {

    // Batch elements
    /**
     * <p>
     * Batch response class
     * </p>
     * 
     * @see SLMResp
     */
    public class Batch {

        /**
         * Inner, non-static class used only as a namespace. Java allows compile-time constants in
         * an inner class, and a caller reads them through the qualified name, for example
         * SLMResp.Batch plus this class plus CATType, without creating any SLMResp or Batch
         * object. It holds 13 keys, and each prefix repeats the class name, including its 1A
         * suffix.
         */
        public class VisaExtRecord1A {
            /**
             * One declaration lists all 13 keys, separated by commas. The semicolon alone on its
             * closing line ends the declaration, so a key added after CardLevelResult needs a
             * comma after that entry, not a second semicolon. Note that this record spells
             * POSAuthSource and MerchCategoryCode, while later records use longer spellings, so
             * each key must be taken from its own class.
             */
            public static final String
                    POSCapabilityCode = "VisaExtRecord1A.POSCapabilityCode",
                    POSEntryMode = "VisaExtRecord1A.POSEntryMode",
                    POSAuthSource = "VisaExtRecord1A.POSAuthSource",
                    POSCardIDMethod = "VisaExtRecord1A.POSCardIDMethod",
                    AuthCharacteristicIndicator = "VisaExtRecord1A.AuthCharacteristicIndicator",
                    TransactionID = "VisaExtRecord1A.TransactionID",
                    ValidationCode = "VisaExtRecord1A.ValidationCode",
                    AuthorizedAmount = "VisaExtRecord1A.AuthorizedAmount",
                    MerchCategoryCode = "VisaExtRecord1A.MerchCategoryCode",
                    TotalAuthAmount = "VisaExtRecord1A.TotalAuthAmount",
                    MarketSpecificDataIndicator = "VisaExtRecord1A.MarketSpecificDataIndicator",
                    CATType = "VisaExtRecord1A.CATType",
                    CardLevelResult = "VisaExtRecord1A.CardLevelResult"
            ;
        }

        /**
         * Three keys whose field names (TransactionID, CAVV and CAVVResponseCode) match the next
         * two classes exactly. Only the prefix separates them, so TransactionID here is a
         * different string from the TransactionID key two classes down, and a lookup must use the
         * constant of the intended record.
         */
        public class VisaExtRecord2 {
            public static final String
                    TransactionID = "VisaExtRecord2.TransactionID",
                    CAVV = "VisaExtRecord2.CAVV",
                    CAVVResponseCode = "VisaExtRecord2.CAVVResponseCode";
        }

        /**
         * Same three field names as the class above and the class below. Every value starts with
         * this class's own name, so a map keyed by these strings keeps three separate entries per
         * field across the three records.
         */
        public class ChaseNetAuthSigDebitExtRecord2 {
            public static final String
                    TransactionID = "ChaseNetAuthSigDebitExtRecord2.TransactionID",
                    CAVV = "ChaseNetAuthSigDebitExtRecord2.CAVV",
                    CAVVResponseCode = "ChaseNetAuthSigDebitExtRecord2.CAVVResponseCode";
        }

        /**
         * The third record sharing the TransactionID, CAVV and CAVVResponseCode field names. Its
         * values differ from the other two only in the prefix before the dot.
         */
        public class ChaseNetAuthCreditExtRecord2 {
            public static final String
                    TransactionID = "ChaseNetAuthCreditExtRecord2.TransactionID",
                    CAVV = "ChaseNetAuthCreditExtRecord2.CAVV",
                    CAVVResponseCode = "ChaseNetAuthCreditExtRecord2.CAVVResponseCode";
        }

        /**
         * Twelve keys in one comma-separated declaration. Several field names repeat part of the
         * record name, as in ECPAuthMethod and ECPSameDayACHResponseCode, and the value keeps that
         * part after the dot exactly as spelled. CheckSerialNumber also appears in a later payment
         * data record with a different prefix.
         */
        public class ECPExtRecord1 {
            public static final String
                    RDFIBankID = "ECPExtRecord1.RDFIBankID",
                    AccountType = "ECPExtRecord1.AccountType",
                    PrefDeliveryMethod = "ECPExtRecord1.PrefDeliveryMethod",
                    ECPAuthMethod = "ECPExtRecord1.ECPAuthMethod",
                    CheckSerialNumber = "ECPExtRecord1.CheckSerialNumber",
                    TerminalCity = "ECPExtRecord1.TerminalCity",
                    TerminalState = "ECPExtRecord1.TerminalState",
                    ImageRefNumber = "ECPExtRecord1.ImageRefNumber",
                    ReDepositFrequency = "ECPExtRecord1.ReDepositFrequency",
                    ReDepositOption = "ECPExtRecord1.ReDepositOption",
                    ECPSameDayIndicator = "ECPExtRecord1.ECPSameDayIndicator",
                    ECPSameDayACHResponseCode = "ECPExtRecord1.ECPSameDayACHResponseCode";
        }

        /**
         * Three keys: CardStartDate, CardIssueNumber and AccountHolderAuthValue. The class below
         * declares the same three field names, so the two records differ only in the prefix of
         * each value.
         */
        public class SwitchSoloExtRecord1 {
            public static final String
                    CardStartDate = "SwitchSoloExtRecord1.CardStartDate",
                    CardIssueNumber = "SwitchSoloExtRecord1.CardIssueNumber",
                    AccountHolderAuthValue = "SwitchSoloExtRecord1.AccountHolderAuthValue";
        }

        /**
         * Mirrors the field list of the class above, with the same three names in the same order.
         * Code that handles both records cannot share one key string between them, because every
         * value here begins with this class name.
         */
        public class UKDomesticMaestroExtRecord1 {
            public static final String
                    CardStartDate = "UKDomesticMaestroExtRecord1.CardStartDate",
                    CardIssueNumber = "UKDomesticMaestroExtRecord1.CardIssueNumber",
                    AccountHolderAuthValue = "UKDomesticMaestroExtRecord1.AccountHolderAuthValue";
        }

        /**
         * Eleven keys. The first seven (ShippingCost through MerchantPromoCode) match the first
         * seven of the next class. The last four are customer change flags for password, billing
         * address, email and home phone, and the next class does not declare them.
         */
        public class BMLExtRecord1 {
            public static final String
                    ShippingCost = "BMLExtRecord1.ShippingCost",
                    TCVersion = "BMLExtRecord1.TCVersion",
                    CustomerRegDate = "BMLExtRecord1.CustomerRegDate",
                    CustomerTypeFlag = "BMLExtRecord1.CustomerTypeFlag",
                    ItemCategory = "BMLExtRecord1.ItemCategory",
                    PreApprovalInvitationNumber = "BMLExtRecord1.PreApprovalInvitationNumber",
                    MerchantPromoCode = "BMLExtRecord1.MerchantPromoCode",
                    CustomerPasswordChange = "BMLExtRecord1.CustomerPasswordChange",
                    CustomerBillingAddressChange = "BMLExtRecord1.CustomerBillingAddressChange",
                    CustomerEmailChange = "BMLExtRecord1.CustomerEmailChange",
                    CustomerHomePhoneChange = "BMLExtRecord1.CustomerHomePhoneChange";
        }

        /**
         * Thirteen keys. The first seven field names match the class above. They are followed by
         * six of its own (ProductType, SecretQuestionCode, SecretAnswer, ExpirationDate,
         * CreditLine, PromoOffer) where the class above has its four change flags. Like every
         * constant here, each value is the key's name, not the data it labels.
         */
        public class BMLPrivateLabelExtRecord1 {
            public static final String
                    ShippingCost = "BMLPrivateLabelExtRecord1.ShippingCost",
                    TCVersion = "BMLPrivateLabelExtRecord1.TCVersion",
                    CustomerRegDate = "BMLPrivateLabelExtRecord1.CustomerRegDate",
                    CustomerTypeFlag = "BMLPrivateLabelExtRecord1.CustomerTypeFlag",
                    ItemCategory = "BMLPrivateLabelExtRecord1.ItemCategory",
                    PreApprovalInvitationNumber = "BMLPrivateLabelExtRecord1.PreApprovalInvitationNumber",
                    MerchantPromoCode = "BMLPrivateLabelExtRecord1.MerchantPromoCode",
                    ProductType = "BMLPrivateLabelExtRecord1.ProductType",
                    SecretQuestionCode = "BMLPrivateLabelExtRecord1.SecretQuestionCode",
                    SecretAnswer = "BMLPrivateLabelExtRecord1.SecretAnswer",
                    ExpirationDate = "BMLPrivateLabelExtRecord1.ExpirationDate",
                    CreditLine = "BMLPrivateLabelExtRecord1.CreditLine",
                    PromoOffer = "BMLPrivateLabelExtRecord1.PromoOffer";
        }

        /**
         * Five keys covering credit plan, department code, SKU number, item description and store
         * number. StoreNumber also appears in a card service record further down, and there its
         * value starts with that record's name instead.
         */
        public class BeneficialExtRecord1 {
            public static final String
                    CreditPlan = "BeneficialExtRecord1.CreditPlan",
                    DepartmentCode = "BeneficialExtRecord1.DepartmentCode",
                    SKUNumber = "BeneficialExtRecord1.SKUNumber",
                    ItemDescription = "BeneficialExtRecord1.ItemDescription",
                    StoreNumber = "BeneficialExtRecord1.StoreNumber";
        }

        /**
         * Thirteen keys, several sharing field names with the 1A record near the top but spelled
         * differently, such as POSAuthorizationSource and MerchantCategoryCode. The last key here,
         * UCAFCollectionInd, uses the short form, while the next record uses
         * UCAFCollectionIndicator, so the two are different strings in field name as well as
         * prefix.
         */
        public class IntlMaestroExtRecord1 {
            public static final String
                    POSCapabilityCode = "IntlMaestroExtRecord1.POSCapabilityCode",
                    POSEntryMode = "IntlMaestroExtRecord1.POSEntryMode",
                    POSAuthorizationSource = "IntlMaestroExtRecord1.POSAuthorizationSource",
                    POSCardIDMethod = "IntlMaestroExtRecord1.POSCardIDMethod",
                    BanknetReferenceNumber = "IntlMaestroExtRecord1.BanknetReferenceNumber",
                    AuthorizedAmount = "IntlMaestroExtRecord1.AuthorizedAmount",
                    BanknetDate = "IntlMaestroExtRecord1.BanknetDate",
                    MerchantCategoryCode = "IntlMaestroExtRecord1.MerchantCategoryCode",
                    CATType = "IntlMaestroExtRecord1.CATType",
                    TransactionCategoryIndicator = "IntlMaestroExtRecord1.TransactionCategoryIndicator",
                    AuthType = "IntlMaestroExtRecord1.AuthType",
                    TransIntegrityCls = "IntlMaestroExtRecord1.TransIntegrityCls",
                    UCAFCollectionInd = "IntlMaestroExtRecord1.UCAFCollectionInd";
        }

        /**
         * Four keys, including UCAFCollectionIndicator in its long spelling. The other three are
         * the accountholder authentication value, program protocol and directory server
         * transaction ID.
         */
        public class IntlMaestroExtRecord2 {
            public static final String
                    AccountholderAuthenticationValue = "IntlMaestroExtRecord2.AccountholderAuthenticationValue",
                    ProgramProtocol = "IntlMaestroExtRecord2.ProgramProtocol",
                    DirectoryServerTransactionID = "IntlMaestroExtRecord2.DirectoryServerTransactionID",
                    UCAFCollectionIndicator = "IntlMaestroExtRecord2.UCAFCollectionIndicator";
        }

        /**
         * Holds a single key, SubtypeFlag, with a lowercase t after Subtype. Java string
         * comparison with equals is case-sensitive, so this differs from any key spelled
         * SubTypeFlag even apart from the prefix.
         */
        public class IntlMaestroExtRecord3 {
            public static final String
                    SubtypeFlag = "IntlMaestroExtRecord3.SubtypeFlag";
        }

        /**
         * Twenty-one keys, the longest list in the first part of Batch. Most are point-of-sale
         * indicators sharing the POS prefix in the field name. The list ends with CashOverAmount,
         * the local transaction date and time, and NetworkReferenceID.
         */
        public class DiscoverExtRecord1 {
            public static final String
                    SystemTraceAuditNumber = "DiscoverExtRecord1.SystemTraceAuditNumber",
                    ProcessingCodeType = "DiscoverExtRecord1.ProcessingCodeType",
                    FromAccount = "DiscoverExtRecord1.FromAccount",
                    ToAccount = "DiscoverExtRecord1.ToAccount",
                    TransactionDataConditionCode = "DiscoverExtRecord1.TransactionDataConditionCode",
                    PANEntryMode = "DiscoverExtRecord1.PANEntryMode",
                    PINEntryMode = "DiscoverExtRecord1.PINEntryMode",
                    POSDeviceAttendanceIndicator = "DiscoverExtRecord1.POSDeviceAttendanceIndicator",
                    PartialApprovalIndicator = "DiscoverExtRecord1.PartialApprovalIndicator",
                    POSDeviceLocationIndicator = "DiscoverExtRecord1.POSDeviceLocationIndicator",
                    POSCardholderPresenceIndicator = "DiscoverExtRecord1.POSCardholderPresenceIndicator",
                    POSCardPresenceIndicator = "DiscoverExtRecord1.POSCardPresenceIndicator",
                    POSCardCaptureCapabilityIndicator = "DiscoverExtRecord1.POSCardCaptureCapabilityIndicator",
                    POSTransactionStatusIndicator = "DiscoverExtRecord1.POSTransactionStatusIndicator",
                    POSTransactionSecurityIndicator = "DiscoverExtRecord1.POSTransactionSecurityIndicator",
                    POSTypeOfTerminalDevice = "DiscoverExtRecord1.POSTypeOfTerminalDevice",
                    POSDeviceCardDataInputCapabilityIndicator = "DiscoverExtRecord1.POSDeviceCardDataInputCapabilityIndicator",
                    CashOverAmount = "DiscoverExtRecord1.CashOverAmount",
                    LocalTransactionDate = "DiscoverExtRecord1.LocalTransactionDate",
                    LocalTransactionTime = "DiscoverExtRecord1.LocalTransactionTime",
                    NetworkReferenceID = "DiscoverExtRecord1.NetworkReferenceID";
        }

        /**
         * Four keys. SubTypeFlag here has a capital T, unlike the single key two classes above.
         * TransactionID repeats a field name used by several other records, and only this class's
         * prefix distinguishes its value.
         */
        public class PayPalExtRecord1 {
            public static final String
                    SubTypeFlag = "PayPalExtRecord1.SubTypeFlag",
                    ContractID = "PayPalExtRecord1.ContractID",
                    TransactionID = "PayPalExtRecord1.TransactionID",
                    PayerID = "PayPalExtRecord1.PayerID";
        }

        /**
         * Three keys: receiver type, payment status and receipt ID.
         */
        public class PayPalExtRecord2 {
            public static final String
                    ReceiverType = "PayPalExtRecord2.ReceiverType",
                    PaymentStatus = "PayPalExtRecord2.PaymentStatus",
                    ReceiptID = "PayPalExtRecord2.ReceiptID";
        }

        /**
         * Five keys. SequenceNumber, ReceiverID and Amount share field names with keys elsewhere
         * in Batch, and each resolves to a distinct string because of the prefix before the dot.
         */
        public class PayPalExtRecord3 {
            public static final String
                    SequenceNumber = "PayPalExtRecord3.SequenceNumber",
                    ReceiverID = "PayPalExtRecord3.ReceiverID",
                    Amount = "PayPalExtRecord3.Amount",
                    UniqueID = "PayPalExtRecord3.UniqueID",
                    Note = "PayPalExtRecord3.Note";
        }

        /**
         * Nine keys covering country, bank sort code, RIB and branch codes, IBAN, BIC, and the
         * mandate type, ID and signature date. IBAN and BIC are used as field names verbatim, so
         * their values are simply the class name, a dot, and those letters.
         */
        public class EUDDExtRecord1 {
            public static final String
                    CountryCode = "EUDDExtRecord1.CountryCode",
                    BankSortCode = "EUDDExtRecord1.BankSortCode",
                    RIBCode = "EUDDExtRecord1.RIBCode",
                    BankBranchCode = "EUDDExtRecord1.BankBranchCode",
                    IBAN = "EUDDExtRecord1.IBAN",
                    BIC = "EUDDExtRecord1.BIC",
                    MandateType = "EUDDExtRecord1.MandateType",
                    MandateID = "EUDDExtRecord1.MandateID",
                    SignatureDate = "EUDDExtRecord1.SignatureDate";
        }

        /**
         * Twenty-one keys, with the declaration again closed by a semicolon on its own line. The
         * three alternate pay type keys are numbered 1 to 3 in their names, so a caller building
         * them as a prefix plus a digit gets the same strings as these constants only for digits 1
         * to 3.
         */
        public class ChaseCardService1 {
            /**
             * Apart from the POS and merchant promo fields, this list repeats names found in other
             * records, such as StoreNumber, TerminalID and SalesTaxAmount. Each one is still a
             * separate key because the prefix is this class name.
             */
            public static final String
                    MerchantDirectRewardID = "ChaseCardService1.MerchantDirectRewardID",
                    MerchantDirectPromoID = "ChaseCardService1.MerchantDirectPromoID",
                    StoreNumber = "ChaseCardService1.StoreNumber",
                    TransactionDate = "ChaseCardService1.TransactionDate",
                    TransactionTime = "ChaseCardService1.TransactionTime",
                    TicketNumber = "ChaseCardService1.TicketNumber",
                    TerminalID = "ChaseCardService1.TerminalID",
                    SalesTaxAmount = "ChaseCardService1.SalesTaxAmount",
                    TotalTicketAmount = "ChaseCardService1.TotalTicketAmount",
                    AlternatePayType1 = "ChaseCardService1.AlternatePayType1",
                    AlternatePayType2 = "ChaseCardService1.AlternatePayType2",
                    AlternatePayType3 = "ChaseCardService1.AlternatePayType3",
                    POSCapabilityCode = "ChaseCardService1.POSCapabilityCode",
                    POSEntryMode = "ChaseCardService1.POSEntryMode",
                    POSAuthorizationSource = "ChaseCardService1.POSAuthorizationSource",
                    POSCardIDMethod = "ChaseCardService1.POSCardIDMethod",
                    POSConditionCode = "ChaseCardService1.POSConditionCode",
                    AuthorizedAmount = "ChaseCardService1.AuthorizedAmount",
                    MerchantCategoryCode = "ChaseCardService1.MerchantCategoryCode",
                    MerchantPromoAmount = "ChaseCardService1.MerchantPromoAmount",
                    MerchantPromoCredDebInd = "ChaseCardService1.MerchantPromoCredDebInd"
            ;
        }

        /**
         * Holds one key, ExcludedAmount, and is numbered 2 after the 21-key record above it, whose
         * name differs only in that digit.
         */
        public class ChaseCardService2 {
            public static final String
                    ExcludedAmount = "ChaseCardService2.ExcludedAmount";
        }

        /**
         * Three keys: the original transaction ID, a confirmation ID and an account number.
         */
        public class MoneyPakRecord1 {
            public static final String
                    OriginalTransactionID = "MoneyPakRecord1.OriginalTransactionID",
                    ConfirmationID = "MoneyPakRecord1.ConfirmationID",
                    MoneyPakAccountNumber = "MoneyPakRecord1.MoneyPakAccountNumber";
        }

        /**
         * Three keys: a one-time token ID, a trace number and a transaction ID. TraceNumber also
         * occurs in the debit record and in the debit aging report, each with its own prefix.
         */
        public class RevolutionCardRecord1 {
            public static final String
                    OneTimeTokenID = "RevolutionCardRecord1.OneTimeTokenID",
                    TraceNumber = "RevolutionCardRecord1.TraceNumber",
                    TransactionID = "RevolutionCardRecord1.TransactionID";
        }

        /**
         * Seven keys. The first four field names (AuthorizedAmount, AuthorizationResponse,
         * MerchantCategoryCode, POSEntryMode) and PurchaseDate also appear in the next record.
         * Only this record has OriginalInvoiceNumber and PartialAuthorizationIndicator.
         */
        public class VoyagerRecord1 {
            public static final String
                    AuthorizedAmount = "VoyagerRecord1.AuthorizedAmount",
                    AuthorizationResponse = "VoyagerRecord1.AuthorizationResponse",
                    MerchantCategoryCode = "VoyagerRecord1.MerchantCategoryCode",
                    POSEntryMode = "VoyagerRecord1.POSEntryMode",
                    OriginalInvoiceNumber = "VoyagerRecord1.OriginalInvoiceNumber",
                    PurchaseDate = "VoyagerRecord1.PurchaseDate",
                    PartialAuthorizationIndicator = "VoyagerRecord1.PartialAuthorizationIndicator";
        }

        /**
         * Six keys. This record shares five field names with the class above. It has TicketNumber
         * where that class has OriginalInvoiceNumber, and it has no partial authorization key.
         */
        public class WrightExpressRecord1 {
            public static final String
                    AuthorizedAmount = "WrightExpressRecord1.AuthorizedAmount",
                    AuthorizationResponse = "WrightExpressRecord1.AuthorizationResponse",
                    MerchantCategoryCode = "WrightExpressRecord1.MerchantCategoryCode",
                    POSEntryMode = "WrightExpressRecord1.POSEntryMode",
                    TicketNumber = "WrightExpressRecord1.TicketNumber",
                    PurchaseDate = "WrightExpressRecord1.PurchaseDate";
        }

        /**
         * Ten keys on order delivery and shipping, closed by a semicolon on its own line. MCC and
         * SKU are field names as written, so their values are this class name followed by ".MCC"
         * and ".SKU".
         */
        public class OrderInfoRecord1 {
            public static final String
                    ProductDeliveryTypeIndicator = "OrderInfoRecord1.ProductDeliveryTypeIndicator",
                    ShippingCarrier = "OrderInfoRecord1.ShippingCarrier",
                    ShippingMethod = "OrderInfoRecord1.ShippingMethod",
                    OrderDate = "OrderInfoRecord1.OrderDate",
                    OrderTime = "OrderInfoRecord1.OrderTime",
                    TrackingNumber = "OrderInfoRecord1.TrackingNumber",
                    MCC = "OrderInfoRecord1.MCC",
                    SKU = "OrderInfoRecord1.SKU",
                    NumberOfShipments = "OrderInfoRecord1.NumberOfShipments",
                    ShipperCode = "OrderInfoRecord1.ShipperCode"
            ;
        }

        /**
         * Twelve keys on the customer's personal and banking details and driver's licence. As
         * throughout this class, each constant holds the name of a field, never a customer value.
         */
        public class PersonalInfoRecord1 {
            public static final String
                    CustomerDOB = "PersonalInfoRecord1.CustomerDOB",
                    CustomerSSN = "PersonalInfoRecord1.CustomerSSN",
                    CurrencyTypeAnnualIncome = "PersonalInfoRecord1.CurrencyTypeAnnualIncome",
                    HouseholdAnnualIncome = "PersonalInfoRecord1.HouseholdAnnualIncome",
                    CustomerResStatus = "PersonalInfoRecord1.CustomerResStatus",
                    CustomerYrsAtRes = "PersonalInfoRecord1.CustomerYrsAtRes",
                    CustomerYrsAtEmployer = "PersonalInfoRecord1.CustomerYrsAtEmployer",
                    CustomerCheckAcct = "PersonalInfoRecord1.CustomerCheckAcct",
                    CustomerSavingAcct = "PersonalInfoRecord1.CustomerSavingAcct",
                    CustomerDrivLicNumber = "PersonalInfoRecord1.CustomerDrivLicNumber",
                    CustomerDrivLicState = "PersonalInfoRecord1.CustomerDrivLicState",
                    CustomerDrivLicCountry = "PersonalInfoRecord1.CustomerDrivLicCountry"
            ;
        }

        /**
         * Holds a single surcharge amount key.
         */
        public class TransactionInfoRecord1 {
            public static final String
                    SurchargeAmount = "TransactionInfoRecord1.SurchargeAmount";
        }

        /**
         * Holds a single key whose prefix is the full, long class name, giving the value
         * "ProductRecordStrongCustomerAuthentication.SCAExemptionIndicators".
         */
        public class ProductRecordStrongCustomerAuthentication {
            public static final String
                    SCAExemptionIndicators = "ProductRecordStrongCustomerAuthentication.SCAExemptionIndicators";
        }

        /**
         * Six keys for one line item: sequence number, description, SKU number, quantity, price
         * and product type. ProductType also appears in an earlier record with a different prefix.
         */
        public class ChaseCardServicesLineItemDataRecord1 {
            public static final String
                    SequenceNumber = "ChaseCardServicesLineItemDataRecord1.SequenceNumber",
                    Description = "ChaseCardServicesLineItemDataRecord1.Description",
                    SKUNumber = "ChaseCardServicesLineItemDataRecord1.SKUNumber",
                    Quantity = "ChaseCardServicesLineItemDataRecord1.Quantity",
                    Price = "ChaseCardServicesLineItemDataRecord1.Price",
                    ProductType = "ChaseCardServicesLineItemDataRecord1.ProductType";
        }

        /**
         * Two keys: the cash back amount requested and the cash back amount approved.
         */
        public class CashBack1 {
            public static final String
                    CashBackAmountRequested = "CashBack1.CashBackAmountRequested",
                    CashBackAmountApproved = "CashBack1.CashBackAmountApproved";
        }

        /**
         * Three keys on token assurance level, account status and token requestor ID.
         */
        public class DigitalPAN1 {
            public static final String
                    TokenAssuranceLevel = "DigitalPAN1.TokenAssuranceLevel",
                    AccountStatus = "DigitalPAN1.AccountStatus",
                    TokenRequestorID = "DigitalPAN1.TokenRequestorID";
        }

        /**
         * Six keys. RecipientName is here, and the sender fields are in the next numbered record,
         * so one party's details are split across two classes.
         */
        public class DirectPay1 {
            public static final String
                    BusinessApplicationIdentifier = "DirectPay1.BusinessApplicationIdentifier",
                    ServiceFee = "DirectPay1.ServiceFee",
                    ForeignExchangeMarkupFee = "DirectPay1.ForeignExchangeMarkupFee",
                    SenderReferenceNumber = "DirectPay1.SenderReferenceNumber",
                    SourceOfFunds = "DirectPay1.SourceOfFunds",
                    RecipientName = "DirectPay1.RecipientName";
        }

        /**
         * Six sender keys (name, address, city, state, zip and country code), again closed by a
         * lone semicolon. The recipient name key stays in the class above.
         */
        public class DirectPay2 {
            public static final String
                    SenderName = "DirectPay2.SenderName",
                    SenderAddress = "DirectPay2.SenderAddress",
                    SenderCity = "DirectPay2.SenderCity",
                    SenderState = "DirectPay2.SenderState",
                    SenderZipCode = "DirectPay2.SenderZipCode",
                    SenderCountryCode = "DirectPay2.SenderCountryCode"
            ;
        }

        /**
         * Six keys. CheckSerialNumber repeats a field name from the twelve-key record near the
         * top, and the two values differ only in prefix.
         */
        public class ChaseCardServicesPaymentDataRecord1 {
            public static final String
                    PaymentType = "ChaseCardServicesPaymentDataRecord1.PaymentType",
                    ReasonCode = "ChaseCardServicesPaymentDataRecord1.ReasonCode",
                    RDFIID = "ChaseCardServicesPaymentDataRecord1.RDFIID",
                    CheckAccountNumber = "ChaseCardServicesPaymentDataRecord1.CheckAccountNumber",
                    CheckSerialNumber = "ChaseCardServicesPaymentDataRecord1.CheckSerialNumber",
                    PaymentAdjustmentType = "ChaseCardServicesPaymentDataRecord1.PaymentAdjustmentType";
        }

        /**
         * Five keys on product type, odometer, an ID number, vehicle number and driver ID.
         */
        public class FleetRecord1 {
            public static final String
                    FleetProdTypeCode = "FleetRecord1.FleetProdTypeCode",
                    Odometer = "FleetRecord1.Odometer",
                    IDNumber = "FleetRecord1.IDNumber",
                    VehicleNumber = "FleetRecord1.VehicleNumber",
                    DriverIDNumber = "FleetRecord1.DriverIDNumber";
        }

        /**
         * <p>
         * FraudRecord1
         * </p>
         */
        public class FraudRecord1
        {
            /**
             * From here on each key is its own public final static declaration rather than part of
             * one comma-separated list. Java treats final static and static final the same, and
             * the value format stays as the class name, a dot, and the field name.
             */
            public final static String      CardSecurityValue           = "FraudRecord1.CardSecurityValue";
            public final static String      CardSecurityPresence        = "FraudRecord1.CardSecurityPresence";
        }

        /**
         * <p>
         * FuelRecord1
         * </p>
         */
        public class FuelRecord1
        {
            /**
             * First of thirteen fuel keys in this class. The tab indentation of one line has no
             * effect on the constant it declares.
             */
            public final static String PurchaseTime = "FuelRecord1.PurchaseTime";
            public final static String FuelPurchaseType = "FuelRecord1.FuelPurchaseType";
            public final static String FuelServiceTypeCode = "FuelRecord1.FuelServiceTypeCode";
            public final static String FuelProductCode = "FuelRecord1.FuelProductCode";
			public final static String FuelUnitPrice = "FuelRecord1.FuelUnitPrice";
            public final static String FuelUnitOfMeasure = "FuelRecord1.FuelUnitOfMeasure";
            public final static String FuelQuantity = "FuelRecord1.FuelQuantity";
            public final static String FuelSaleAmount = "FuelRecord1.FuelSaleAmount";
            public final static String FuelTaxAmount = "FuelRecord1.FuelTaxAmount";
            public final static String FuelDiscountAmount = "FuelRecord1.FuelDiscountAmount";
            public final static String MiscellaneousFuelTax = "FuelRecord1.MiscellaneousFuelTax";
            public final static String MiscellaneousFuelTaxExemptionIndicator = "FuelRecord1.MiscellaneousFuelTaxExemptionIndicator";
            public final static String FuelVATTaxRate = "FuelRecord1.FuelVATTaxRate";
        }

	/**
         * <p>
         * FuelRecord2
         * </p>
         */
	public class FuelRecord2
        {
            /**
             * Six keys. Five carry the NonFuel or NonFuelMiscellaneous wording, and the last is
             * ProductCode. ProductCode is also declared in two later records, so the value differs
             * with the enclosing class.
             */
            public final static String NonFuelGrossAmount = "FuelRecord2.NonFuelGrossAmount";
    	    public final static String NonFuelTaxAmount = "FuelRecord2.NonFuelTaxAmount";
    	    public final static String NonFuelDiscountAmount = "FuelRecord2.NonFuelDiscountAmount";
    	    public final static String NonFuelMiscellaneousTaxAmount = "FuelRecord2.NonFuelMiscellaneousTaxAmount";
    	    public final static String MiscellaneousNonFuelTaxIndicator = "FuelRecord2.MiscellaneousNonFuelTaxIndicator";
	    public final static String ProductCode = "FuelRecord2.ProductCode";
	}

	/**
         * <p>
         * ProductRecordCrossCurrency
         * </p>
         */
        public class ProductRecordCrossCurrency
        {
            /**
             * Nine keys. RecordType here is "ProductRecordCrossCurrency.RecordType", which is
             * distinct from the RecordType keys of the account updater and rate layouts at the end
             * of Batch. DefaultRateIndicator is also declared in the rate detail layout under its
             * own prefix.
             */
            public final static String      RecordType              = "ProductRecordCrossCurrency.RecordType";
            public final static String 		OptOutIndicator         = "ProductRecordCrossCurrency.OptOutIndicator";
            public final static String 		RateHandlingIndicator   = "ProductRecordCrossCurrency.RateHandlingIndicator";
            public final static String 		RateIdentifier          = "ProductRecordCrossCurrency.RateIdentifier";
            public final static String 		ExchangeRate            = "ProductRecordCrossCurrency.ExchangeRate";
            public final static String 		PresentmentCurrency     = "ProductRecordCrossCurrency.PresentmentCurrency";
            public final static String 		SettlementCurrency      = "ProductRecordCrossCurrency.SettlementCurrency";
            public final static String 		DefaultRateIndicator    = "ProductRecordCrossCurrency.DefaultRateIndicator";
            public final static String 		RateStatus              = "ProductRecordCrossCurrency.RateStatus";
        }

        /**
         * <p>
         * Lodging Record 1
         * </p>
         */
        public class LodgingRecord1
        {
            /**
             * Fifteen keys. The room-rate night count is named NumberOfNightsAtRoomRate1, while
             * the next record uses NumberNightsRoomRate2 and NumberNightsRoomRate3. Appending a
             * digit to "NumberNightsRoomRate" therefore works for 2 and 3, but would produce
             * "LodgingRecord1.NumberNightsRoomRate1" for 1, and that value is not defined here.
             */
            public final static String Duration = "LodgingRecord1.Duration";
            public final static String NoShowIndicator = "LodgingRecord1.NoShowIndicator";
            public final static String ArrivalDate = "LodgingRecord1.ArrivalDate";
            public final static String DepartureDate = "LodgingRecord1.DepartureDate";
            public final static String ExtraCharges = "LodgingRecord1.ExtraCharges";
            public final static String ExtraChargesAmount = "LodgingRecord1.ExtraChargesAmount";
            public final static String FolioNumber = "LodgingRecord1.FolioNumber";
            public final static String PropertyPhoneNumber = "LodgingRecord1.PropertyPhoneNumber";
            public final static String CSRPhoneNumber = "LodgingRecord1.CSRPhoneNumber";
            public final static String RoomRate = "LodgingRecord1.RoomRate";
            public final static String RoomTax = "LodgingRecord1.RoomTax";
            public final static String FireSafetyIndicator = "LodgingRecord1.FireSafetyIndicator";
	    /**
	     * These three keys are indented with tabs. They belong to the same record and produce
	     * values with the same prefix as those above.
	     */
	    public final static String AmericanExpressFolioNumber = "LodgingRecord1.AmericanExpressFolioNumber";
	    public final static String NumberOfNightsAtRoomRate1 = "LodgingRecord1.NumberOfNightsAtRoomRate1";
	    public final static String AdvancedDepositIndicator = "LodgingRecord1.AdvancedDepositIndicator";
        }

        /**
         * <p>
         * Lodging Record 2
         * </p>
         */
        public class LodgingRecord2
        {
            /**
             * Nine keys. RoomRate2 and RoomRate3 continue the room rate key in the class above.
             * RenterName shares its field name with the first vehicle rental record, and the two
             * values differ only in prefix.
             */
            public final static String RenterName = "LodgingRecord2.RenterName";
            public final static String RoomRate2 = "LodgingRecord2.RoomRate2";
            public final static String NumberNightsRoomRate2 = "LodgingRecord2.NumberNightsRoomRate2";
            public final static String RoomRate3 = "LodgingRecord2.RoomRate3";
            public final static String NumberNightsRoomRate3 = "LodgingRecord2.NumberNightsRoomRate3";
            public final static String ProgramCode = "LodgingRecord2.ProgramCode";
            public final static String PrepaidExpenseAmount = "LodgingRecord2.PrepaidExpenseAmount";
            public final static String CashAdvanceAmount = "LodgingRecord2.CashAdvanceAmount";
            public final static String TotalNonRoomChargesAmount = "LodgingRecord2.TotalNonRoomChargesAmount";
        }

        /**
         * <p>
         * Lodging Record 3
         * </p>
         */
        public class LodgingRecord3
        {
            /**
             * Nine keys, each a charge amount whose field name ends in ChargesAmount (phone,
             * restaurant, minibar, gift shop, laundry, parking, movie, business centre, health
             * club).
             */
            public final static String PhoneChargesAmount = "LodgingRecord3.PhoneChargesAmount";
            public final static String RestaurantChargesAmount = "LodgingRecord3.RestaurantChargesAmount";
            public final static String MinibarChargesAmount = "LodgingRecord3.MinibarChargesAmount";
            public final static String GiftShopChargesAmount = "LodgingRecord3.GiftShopChargesAmount";
            public final static String LaundryChargesAmount = "LodgingRecord3.LaundryChargesAmount";
            public final static String ParkingChargesAmount = "LodgingRecord3.ParkingChargesAmount";
            public final static String MovieChargesAmount = "LodgingRecord3.MovieChargesAmount";
            public final static String BusinessCenterChargesAmount = "LodgingRecord3.BusinessCenterChargesAmount";
            public final static String HealthClubChargesAmount = "LodgingRecord3.HealthClubChargesAmount";
        }

        /**
         * <p>
         * Lodging Record 4
         * </p>
         */
        public class LodgingRecord4
        {
            /**
             * The last lodging record holds one key, OtherServices.
             */
            public final static String OtherServices = "LodgingRecord4.OtherServices";
        }
        /**
         * <p>
         * ShopWithPoints Record 1
         * </p>
         */
        public class ShopWithPointsRecord1
        {
            /**
             * Four keys: the rewards transaction amount, rewards currency, conversion rate and
             * product code.
             */
            public final static String RewardsTransactionAmount = "ShopWithPointsRecord1.RewardsTransactionAmount";
            public final static String RewardsCurrency = "ShopWithPointsRecord1.RewardsCurrency";
            public final static String ConversionRate = "ShopWithPointsRecord1.ConversionRate";
            public final static String ProductCode = "ShopWithPointsRecord1.ProductCode";
        }

        /**
         * <p>
         * ProductRecordTransit001
         * </p>
         */
        public class ProductRecordTransit001
        {
            /**
             * Three keys: FPANInd, FPAN and ExpirationDate. ExpirationDate also appears in a
             * private label record and in the rate detail layout, and each gets its own prefix.
             */
            public final static String FPANInd = "ProductRecordTransit001.FPANInd";
            public final static String FPAN = "ProductRecordTransit001.FPAN";
            public final static String ExpirationDate = "ProductRecordTransit001.ExpirationDate";
        }

        /**
         * <p>
         * Vehicle Rental Record 1
         * </p>
         */
        public class VehicleRentalRecord1
        {
            /**
             * Eight keys on the renter and the rental's start: agreement number, date, time, city,
             * state or region, country and days rented.
             */
            public final static String RenterName = "VehicleRentalRecord1.RenterName";
            public final static String RentalAgreementNumber = "VehicleRentalRecord1.RentalAgreementNumber";
            public final static String RentalDate = "VehicleRentalRecord1.RentalDate";
            public final static String RentalTime = "VehicleRentalRecord1.RentalTime";
            public final static String RentalCity = "VehicleRentalRecord1.RentalCity";
            public final static String RentalStateRegion = "VehicleRentalRecord1.RentalStateRegion";
            public final static String RentalCountry = "VehicleRentalRecord1.RentalCountry";
            public final static String DaysRented = "VehicleRentalRecord1.DaysRented";
        }

        /**
         * <p>
         * Vehicle Rental Record 2
         * </p>
         */
        public class VehicleRentalRecord2
        {
            /**
             * Fourteen keys, mainly on the return location and time and the rental terms. The
             * field name RentalRateperRentalType has a lowercase "per", and its value keeps that
             * casing exactly. NoShowIndicator and ExtraCharges repeat field names from the first
             * lodging record.
             */
            public final static String ReturnCity = "VehicleRentalRecord2.ReturnCity";
            public final static String ReturnStateRegion = "VehicleRentalRecord2.ReturnStateRegion";
            public final static String ReturnCountry = "VehicleRentalRecord2.ReturnCountry";
            public final static String ReturnLocationID = "VehicleRentalRecord2.ReturnLocationID";
            public final static String ReturnDate = "VehicleRentalRecord2.ReturnDate";
            public final static String ReturnTime = "VehicleRentalRecord2.ReturnTime";
            public final static String TollFreeNumber = "VehicleRentalRecord2.TollFreeNumber";
            public final static String RentalType = "VehicleRentalRecord2.RentalType";
            public final static String RentalRateperRentalType = "VehicleRentalRecord2.RentalRateperRentalType";
            public final static String RentalClassID = "VehicleRentalRecord2.RentalClassID";
            public final static String NoShowIndicator = "VehicleRentalRecord2.NoShowIndicator";
            public final static String TaxExemptIndicator = "VehicleRentalRecord2.TaxExemptIndicator";
            public final static String OneWayCharge = "VehicleRentalRecord2.OneWayCharge";
            public final static String ExtraCharges = "VehicleRentalRecord2.ExtraCharges";
        }
        /**
         * <p>
         * WrightExpressLineItemLevelDataRecord1
         * </p>
         */
        public class WrightExpressLineItemLevelDataRecord1
        {
            /**
             * Five keys for one line item: sequence number, product code, quantity, line total and
             * unit price. The trailing spaces after the last declaration have no effect on its
             * value.
             */
            public final static String SequenceNumber                   = "WrightExpressLineItemLevelDataRecord1.SequenceNumber";
            public final static String ProductCode                      = "WrightExpressLineItemLevelDataRecord1.ProductCode";
            public final static String Quantity                         = "WrightExpressLineItemLevelDataRecord1.Quantity";
            public final static String LineItemTotal                    = "WrightExpressLineItemLevelDataRecord1.LineItemTotal";
            public final static String UnitPrice                        = "WrightExpressLineItemLevelDataRecord1.UnitPrice";  
        }

        /**
         * <p>
         * HealthcareIIASRecord1
         * </p>
         */        
        public class HealthcareIIASRecord1
        {
            /**
             * Six keys: five amounts for QHP, prescription, vision, clinic or other, and dental,
             * plus IIASFlag.
             */
            public final static String QHPAmount    = "HealthcareIIASRecord1.QHPAmount";
            public final static String RXAmount     = "HealthcareIIASRecord1.RXAmount";
            public final static String VisionAmount = "HealthcareIIASRecord1.VisionAmount";
            public final static String ClinicOtherAmount = "HealthcareIIASRecord1.ClinicOtherAmount";
            public final static String DentalAmount = "HealthcareIIASRecord1.DentalAmount";
            public final static String IIASFlag     = "HealthcareIIASRecord1.IIASFlag";
        }

        /**
         * <p>
         * RetailRecord1
         * </p>
         */        
        public class RetailRecord1
        {
            /**
             * Eight keys, covering terminal and batch identifiers, the batch date, communication
             * method, reference number, customer data, capture type and a guaranteed ID.
             */
            public final static String TerminalID           = "RetailRecord1.TerminalID";
            public final static String BatchID              = "RetailRecord1.BatchID";
            public final static String BatchDate            = "RetailRecord1.BatchDate";
            public final static String CommunicationMethod  = "RetailRecord1.CommunicationMethod";
            public final static String ReferenceNumber      = "RetailRecord1.ReferenceNumber";
            public final static String CustomerData         = "RetailRecord1.CustomerData";
            public final static String CaptureType          = "RetailRecord1.CaptureType";
            public final static String GuaranteedID         = "RetailRecord1.GuaranteedID";
        }
        
        /**
         * <p>
         * GiftCardRecord1
         * </p>
         */        
        public class GiftCardRecord1
        {
            /**
             * Two keys: current and previous balance. CurrentBalance also appears in the partial
             * auth record, and the prefix keeps the two strings apart.
             */
            public final static String CurrentBalance   = "GiftCardRecord1.CurrentBalance";
            public final static String PreviousBalance  = "GiftCardRecord1.PreviousBalance";
        }
        
        /**
         * <p>
         * VariousTextRecord1
         * </p>
         */        
        public class VariousTextRecord1
        {
            /**
             * Holds a single text message key.
             */
            public final static String TextMessage   = "VariousTextRecord1.TextMessage";
        }
        
        /**
         * <p>
         * SearsBusinessRecord1
         * </p>
         */        
        public class SearsBusinessRecord1
        {
            /**
             * Nine keys, made of four code and amount pairs numbered 1 to 4, then TaxAmount. Here
             * the numbering is regular, so the class name, a dot, "ProductCode" and a digit from 1
             * to 4 matches a defined constant, for example "SearsBusinessRecord1.ProductCode3".
             */
            public final static String ProductCode1   = "SearsBusinessRecord1.ProductCode1";
            public final static String ProductAmount1 = "SearsBusinessRecord1.ProductAmount1";
            public final static String ProductCode2   = "SearsBusinessRecord1.ProductCode2";
            public final static String ProductAmount2 = "SearsBusinessRecord1.ProductAmount2";
            public final static String ProductCode3   = "SearsBusinessRecord1.ProductCode3";
            public final static String ProductAmount3 = "SearsBusinessRecord1.ProductAmount3";
            public final static String ProductCode4   = "SearsBusinessRecord1.ProductCode4";
            public final static String ProductAmount4 = "SearsBusinessRecord1.ProductAmount4";
            public final static String TaxAmount      = "SearsBusinessRecord1.TaxAmount";
        }

        /**
         * <p>
         * DebitRecord1
         * </p>
         */
        public class DebitRecord1
        {
            /**
             * Six keys. TraceNumber and AccountType share field names with other records, while
             * BillerReference, VoucherNumber, FoodConsumerNumber and DebitRoutingData appear only
             * here.
             */
            public final static String TraceNumber      = "DebitRecord1.TraceNumber";
            public final static String BillerReference  = "DebitRecord1.BillerReference";
            public final static String AccountType      = "DebitRecord1.AccountType";
            public final static String VoucherNumber    = "DebitRecord1.VoucherNumber";
            public final static String FoodConsumerNumber = "DebitRecord1.FoodConsumerNumber";
            public final static String DebitRoutingData =  "DebitRecord1.DebitRoutingData";
        }
        
        /**
         * <p>
         * This record contains merchant-related information.
         * </p>
         */
        public class SoftMerchantRecord1
        {
            /**
             * Four keys: DBA, merchant ID, merchant contact info and email address. The merchant's
             * address fields are in the next record, not this one.
             */
            public final static String DBA                  = "SoftMerchantRecord1.DBA";                  
            public final static String MerchantID           = "SoftMerchantRecord1.MerchantID";            
            public final static String MerchantContactInfo  = "SoftMerchantRecord1.MerchantContactInfo";    
            public final static String EmailAddress         = "SoftMerchantRecord1.EmailAddress";          
        }
        
        /**
         * <p>
         * This record contains merchant-related information.
         * </p>
         */
        public class SoftMerchantRecord2
        {
            /**
             * Eight keys: the merchant address, followed by the seller ID, MCC and SENumber. MCC
             * also appears in the order info record, and the two values differ only in prefix.
             */
            public final static String Street               = "SoftMerchantRecord2.Street";               
            public final static String City                 = "SoftMerchantRecord2.City";                 
            public final static String Region               = "SoftMerchantRecord2.Region";               
            public final static String PostalCode           = "SoftMerchantRecord2.PostalCode";           
            public final static String CountryCode          = "SoftMerchantRecord2.CountryCode";          
            public final static String MerchantSellerID     = "SoftMerchantRecord2.MerchantSellerID";     
            public final static String MCC                  = "SoftMerchantRecord2.MCC";                  
            public final static String SENumber             = "SoftMerchantRecord2.SENumber";             
        }
        
        /**
         * <p>
         * Partial Auth records
         * </p>
         */
        public class PartialAuthRecord1
        {
            /**
             * Three keys: the partial redemption flag, current balance and redemption amount.
             */
            public final static String PartialRedemptionIndicatorFlag = "PartialAuthRecord1.PartialRedemptionIndicatorFlag";   
            public final static String CurrentBalance = "PartialAuthRecord1.CurrentBalance";   
            public final static String RedemptionAmount = "PartialAuthRecord1.RedemptionAmount";   
        }

        /**
         * <p>
         * Payment Account Reference number record
         * </p>
         */
        public class ProductRecordPaymentAccountReference001
        {
            /**
             * Two keys: a request indicator and the reference number itself.
             */
            public final static String PARRequestIndicator = "ProductRecordPaymentAccountReference001.PARRequestIndicator";  
            public final static String PaymentAccountReferenceNumber = "ProductRecordPaymentAccountReference001.PaymentAccountReferenceNumber";  
        }

        /**
         * <p>
         * LEVEL II data records
         * </p>
         */
        public class Level2LineItemRecord
        {
            /**
             * Eight keys. DestinationPostalCode and SalesTaxAmount share field names with other
             * records, including both order records further down, and the prefix keeps each key
             * distinct.
             */
            public final static String CustomerReferenceNumber        = "Level2LineItemRecord.CustomerReferenceNumber";
            public final static String SalesTaxAmount                 = "Level2LineItemRecord.SalesTaxAmount";
            public final static String RequestorName                  = "Level2LineItemRecord.RequestorName";
            public final static String DestinationPostalCode          = "Level2LineItemRecord.DestinationPostalCode";
            public final static String ExemptIndicator                = "Level2LineItemRecord.ExemptIndicator";
            public final static String CustomerVATRegistrationNumber  = "Level2LineItemRecord.CustomerVATRegistrationNumber";
            public final static String NationalTax                    = "Level2LineItemRecord.NationalTax";
            public final static String LocalTaxRate                   = "Level2LineItemRecord.LocalTaxRate";
        }

        /**
         * <p>
         * LEVEL II International data records
         * </p>
         */
        public class Level2InternationalLineItemRecord
        {
            /**
             * Five keys. The field names carry their own numbering, as in LocalTaxDetailTaxAmount2
             * and NationalTaxRateDetailTaxRate1, and that numbering is part of the value.
             */
            public final static String CommodityCode                   = "Level2InternationalLineItemRecord.CommodityCode";
            public final static String VATID                           = "Level2InternationalLineItemRecord.VATID";
            public final static String PSTRegistrationTaxNumber        = "Level2InternationalLineItemRecord.PSTRegistrationTaxNumber";
            public final static String LocalTaxDetailTaxAmount2        = "Level2InternationalLineItemRecord.LocalTaxDetailTaxAmount2";
            public final static String NationalTaxRateDetailTaxRate1   = "Level2InternationalLineItemRecord.NationalTaxRateDetailTaxRate1";
        }

        /**
         * <p>
         * EMV data records
         * </p>
         */
        public class EMVRecord1
        {
            /**
             * Eighteen keys, the largest of the four EMV record classes. Each EMV field is
             * declared in exactly one of the four classes, so a caller must pick the class that
             * holds the field. For example, IssuerScriptID is here, IssuerScriptResults is in
             * record 2, and IssuerScriptCommandData is in record 3.
             */
            public final static String CardSequenceNumber               = "EMVRecord1.CardSequenceNumber";
            public final static String Cryptogram                       = "EMVRecord1.Cryptogram";
            public final static String CryptogramAmount                 = "EMVRecord1.CryptogramAmount";
            public final static String OtherAmount                      = "EMVRecord1.OtherAmount";
            public final static String CryptogramInformationData        = "EMVRecord1.CryptogramInformationData";
            public final static String ApplicationTransactionCounter    = "EMVRecord1.ApplicationTransactionCounter";
            public final static String TransactionType                  = "EMVRecord1.TransactionType";
            public final static String TerminalCountryCode              = "EMVRecord1.TerminalCountryCode";
            public final static String TerminalCurrencyCode             = "EMVRecord1.TerminalCurrencyCode";
            public final static String TerminalTransactionDate          = "EMVRecord1.TerminalTransactionDate";
            public final static String TerminalTransactionTime          = "EMVRecord1.TerminalTransactionTime";
            public final static String TerminalCapabilityProfile        = "EMVRecord1.TerminalCapabilityProfile";
            public final static String TerminalType                     = "EMVRecord1.TerminalType";
            public final static String TerminalVerificationResults      = "EMVRecord1.TerminalVerificationResults";
            public final static String UnpredictableNumber              = "EMVRecord1.UnpredictableNumber";
            public final static String FormFactorID                     = "EMVRecord1.FormFactorID";
            public final static String IssuerScriptID                  = "EMVRecord1.IssuerScriptID";
            public final static String ApplicationInterchangeProfile   = "EMVRecord1.ApplicationInterchangeProfile";
        }

        /**
         * <p>
         * EMV data records
         * </p>
         */
        public class EMVRecord2
        {
            /**
             * Three keys: the authorization response code, issuer application data and issuer
             * script results.
             */
            public final static String AuthorizationResponseCode        = "EMVRecord2.AuthorizationResponseCode";
            public final static String IssuerApplicationData            = "EMVRecord2.IssuerApplicationData";
            public final static String IssuerScriptResults              = "EMVRecord2.IssuerScriptResults";
        }

        /**
         * <p>
         * EMV data records
         * </p>
         */
        public class EMVRecord3
        {
            /**
             * Ten keys, including two issuer script template indicators numbered 1 and 2 and a
             * chip condition code. The blank line before the closing brace has no effect.
             */
            public final static String InterfaceDeviceSerialNumber      = "EMVRecord3.InterfaceDeviceSerialNumber";
            public final static String CardAuthenticationResultsCode    = "EMVRecord3.CardAuthenticationResultsCode";
            public final static String CVVICVVCamResultsCode            = "EMVRecord3.CVVICVVCamResultsCode";
            public final static String CVMResults                       = "EMVRecord3.CVMResults";
            public final static String IssuerScriptCommandData          = "EMVRecord3.IssuerScriptCommandData";
            public final static String ApplicationIdentifier            = "EMVRecord3.ApplicationIdentifier";
            public final static String TerminalTransactionQualifier     = "EMVRecord3.TerminalTransactionQualifier";
            public final static String IssuerScriptTemplate1Indicator   = "EMVRecord3.IssuerScriptTemplate1Indicator";
            public final static String IssuerScriptTemplate2Indicator   = "EMVRecord3.IssuerScriptTemplate2Indicator";
            public final static String ChipConditionCode                = "EMVRecord3.ChipConditionCode";

        }

        /**
         * <p>
         * EMV data records
         * </p>
         */
        public class EMVRecord4
        {
            /**
             * Three keys: the transaction sequence counter, customer exclusive data and issuer
             * authentication data.
             */
            public final static String TransactionSequenceCounter       = "EMVRecord4.TransactionSequenceCounter";
            public final static String CustomerExclusiveData            = "EMVRecord4.CustomerExclusiveData";
            public final static String IssuerAuthenticationData         = "EMVRecord4.IssuerAuthenticationData";
        }

        /**
         * <p>
         * LEVEL III data records
         * </p>
         */
        public class VisaLevel3OrderRecord
        {
            /**
             * Seventeen keys for order-level amounts, rates, treatments and signs. The next class
             * declares the same seventeen field names in the same order, so the two records differ
             * only in the prefix of every value.
             */
            public final static String FreightAmount                    = "VisaLevel3OrderRecord.FreightAmount";
            public final static String DutyAmount                       = "VisaLevel3OrderRecord.DutyAmount";
            public final static String DestinationPostalCode            = "VisaLevel3OrderRecord.DestinationPostalCode";
            public final static String DestinationCountryCode           = "VisaLevel3OrderRecord.DestinationCountryCode";
            public final static String ShipFromPostalCode               = "VisaLevel3OrderRecord.ShipFromPostalCode";
            public final static String DiscountApplied                  = "VisaLevel3OrderRecord.DiscountApplied";
            public final static String TaxAmount                        = "VisaLevel3OrderRecord.TaxAmount";
            public final static String TaxRate                          = "VisaLevel3OrderRecord.TaxRate";
            public final static String ShippingTaxRate                  = "VisaLevel3OrderRecord.ShippingTaxRate";
            public final static String InvoiceDiscountTreatment         = "VisaLevel3OrderRecord.InvoiceDiscountTreatment";
            public final static String TaxTreatment                     = "VisaLevel3OrderRecord.TaxTreatment";
            public final static String DiscountAmountSign               = "VisaLevel3OrderRecord.DiscountAmountSign";
            public final static String FreightAmountSign                = "VisaLevel3OrderRecord.FreightAmountSign";
            public final static String DutyAmountSign                   = "VisaLevel3OrderRecord.DutyAmountSign";
            public final static String VATTaxAmountSign                 = "VisaLevel3OrderRecord.VATTaxAmountSign";
            public final static String UniqueVATInvoiceReferenceNumber  = "VisaLevel3OrderRecord.UniqueVATInvoiceReferenceNumber";
            public final static String VATTaxAmount                     = "VisaLevel3OrderRecord.VATTaxAmount";
        }

        /**
         * <p>
         * LEVEL III data records
         * </p>
         */
        public class CNandVisaLevel3OrderRecord
        {
            /**
             * Same seventeen field names as the class above. For example, FreightAmount here is
             * "CNandVisaLevel3OrderRecord.FreightAmount", not the other class's string, so code
             * serving both must use the constant from the matching class.
             */
            public final static String FreightAmount                    = "CNandVisaLevel3OrderRecord.FreightAmount";
            public final static String DutyAmount                       = "CNandVisaLevel3OrderRecord.DutyAmount";
            public final static String DestinationPostalCode            = "CNandVisaLevel3OrderRecord.DestinationPostalCode";
            public final static String DestinationCountryCode           = "CNandVisaLevel3OrderRecord.DestinationCountryCode";
            public final static String ShipFromPostalCode               = "CNandVisaLevel3OrderRecord.ShipFromPostalCode";
            public final static String DiscountApplied                  = "CNandVisaLevel3OrderRecord.DiscountApplied";
            public final static String TaxAmount                        = "CNandVisaLevel3OrderRecord.TaxAmount";
            public final static String TaxRate                          = "CNandVisaLevel3OrderRecord.TaxRate";
            public final static String ShippingTaxRate                  = "CNandVisaLevel3OrderRecord.ShippingTaxRate";
            public final static String InvoiceDiscountTreatment         = "CNandVisaLevel3OrderRecord.InvoiceDiscountTreatment";
            public final static String TaxTreatment                     = "CNandVisaLevel3OrderRecord.TaxTreatment";
            public final static String DiscountAmountSign               = "CNandVisaLevel3OrderRecord.DiscountAmountSign";
            public final static String FreightAmountSign                = "CNandVisaLevel3OrderRecord.FreightAmountSign";
            public final static String DutyAmountSign                   = "CNandVisaLevel3OrderRecord.DutyAmountSign";
            public final static String VATTaxAmountSign                 = "CNandVisaLevel3OrderRecord.VATTaxAmountSign";
            public final static String UniqueVATInvoiceReferenceNumber  = "CNandVisaLevel3OrderRecord.UniqueVATInvoiceReferenceNumber";
            public final static String VATTaxAmount                     = "CNandVisaLevel3OrderRecord.VATTaxAmount";
        }


        /**
         * Groups the report layouts. Each nested class prefixes its values with its own simple
         * name only, not with "DFR.", so DFRHeader.PID is "DFRHeader.PID". Eight nested header
         * classes declare the same six fields and are each followed by a detail class.
         */
        public class DFR {

            /**
             * The only key in Batch whose value has no class prefix: it is the bare "ReportType".
             * Each nested class declares its own ReportType, which hides this one inside that
             * class. An unqualified ReportType written inside DFRHeader therefore means
             * "DFRHeader.ReportType", and this field must be named as DFR.ReportType to reach it.
             */
            public static final String ReportType = "ReportType";

            /**
             * Four keys: ReportType, PID, Frequency and EntityLevel. PID differs from the
             * PIDNumber field name used in the submission listing, so the two never produce the
             * same field part.
             */
            public class DFRHeader {

                public static final String ReportType = "DFRHeader.ReportType";
                public static final String PID = "DFRHeader.PID";
                public static final String Frequency = "DFRHeader.Frequency";
                public static final String EntityLevel = "DFRHeader.EntityLevel";

            }

            /**
             * The first of eight header classes that share the same six fields: report type,
             * company ID number, the report date range, and generation date and time. The value is
             * the header's name, a dot, and the field, so "DepositActivityHeader.ReportDateTo"
             * here becomes "ServiceChargeHeader.ReportDateTo" in that header.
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
             * Thirteen keys, pairing with the header above. The next detail class keeps eleven of
             * these field names but has FundsTransferNumber where this has MethodOfPayment and
             * EffectiveDate where this has SettledConveyed.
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
             * Header with the standard six fields, prefixed with the transfer header's name.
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
             * Thirteen keys. Compared with the deposit detail class, FundsTransferNumber and
             * EffectiveDate take the places of MethodOfPayment and SettledConveyed.
             * ForeignExchangeRate is kept.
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

            /**
             * Header with the standard six fields, paired with the summary detail below.
             */
            public class TransactionSummaryHeader {

                public static final String ReportType = "TransactionSummaryHeader.ReportType";
                public static final String CompanyIDNumber = "TransactionSummaryHeader.CompanyIDNumber";
                public static final String ReportDateFrom = "TransactionSummaryHeader.ReportDateFrom";
                public static final String ReportDateTo = "TransactionSummaryHeader.ReportDateTo";
                public static final String ReportGenerationDate = "TransactionSummaryHeader.ReportGenerationDate";
                public static final String ReportGenerationTime = "TransactionSummaryHeader.ReportGenerationTime";

            }

            /**
             * Twelve keys: the deposit detail list without ForeignExchangeRate, in the same order.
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

            /**
             * Header with the standard six fields, paired with the reject detail below.
             */
            public class RejectSummaryHeader {

                public static final String ReportType = "RejectSummaryHeader.ReportType";
                public static final String CompanyIDNumber = "RejectSummaryHeader.CompanyIDNumber";
                public static final String ReportDateFrom = "RejectSummaryHeader.ReportDateFrom";
                public static final String ReportDateTo = "RejectSummaryHeader.ReportDateTo";
                public static final String ReportGenerationDate = "RejectSummaryHeader.ReportGenerationDate";
                public static final String ReportGenerationTime = "RejectSummaryHeader.ReportGenerationTime";

            }

            /**
             * Twelve keys, matching the summary detail above except that ActionCode takes the
             * place of Category.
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

            /**
             * Header with the standard six fields for the submission listing.
             */
            public class SubmissionListingHeader {

                public static final String ReportType = "SubmissionListingHeader.ReportType";
                public static final String CompanyIDNumber = "SubmissionListingHeader.CompanyIDNumber";
                public static final String ReportDateFrom = "SubmissionListingHeader.ReportDateFrom";
                public static final String ReportDateTo = "SubmissionListingHeader.ReportDateTo";
                public static final String ReportGenerationDate = "SubmissionListingHeader.ReportGenerationDate";
                public static final String ReportGenerationTime = "SubmissionListingHeader.ReportGenerationTime";

            }

            /**
             * Twenty keys, the largest detail class here. Beside the entity, currency and
             * submission identifiers, there are eight counts, from TransactionCount through
             * SuccessfulNetDepositCount, then Status and SettlementCurrency. It has no Amount key.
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

            /**
             * Header with the standard six fields, paired with the service charge detail below.
             */
            public class ServiceChargeHeader {

                public static final String ReportType = "ServiceChargeHeader.ReportType";
                public static final String CompanyIDNumber = "ServiceChargeHeader.CompanyIDNumber";
                public static final String ReportDateFrom = "ServiceChargeHeader.ReportDateFrom";
                public static final String ReportDateTo = "ServiceChargeHeader.ReportDateTo";
                public static final String ReportGenerationDate = "ServiceChargeHeader.ReportGenerationDate";
                public static final String ReportGenerationTime = "ServiceChargeHeader.ReportGenerationTime";

            }

            /**
             * Nineteen keys. Category is followed by SubCategory, and fee fields such as
             * FeeSchedule, UnitQuantity, UnitFee, PercentageRate and TotalCharge sit alongside
             * Amount. The settlement and presentment currencies come out of the usual order, at
             * the eighth and last positions.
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

            /**
             * Header with the standard six fields, paired with the debit aging detail below.
             */
            public class DebitAuthAgingHeader {

                public static final String ReportType = "DebitAuthAgingHeader.ReportType";
                public static final String CompanyIDNumber = "DebitAuthAgingHeader.CompanyIDNumber";
                public static final String ReportDateFrom = "DebitAuthAgingHeader.ReportDateFrom";
                public static final String ReportDateTo = "DebitAuthAgingHeader.ReportDateTo";
                public static final String ReportGenerationDate = "DebitAuthAgingHeader.ReportGenerationDate";
                public static final String ReportGenerationTime = "DebitAuthAgingHeader.ReportGenerationTime";

            }

            /**
             * Thirteen keys. This detail class has a single Currency key instead of separate
             * presentment and settlement currency keys. It also adds authorization code and date,
             * a days-outstanding count, account and order numbers, and a trace number.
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

            /**
             * The last of the eight headers, with the same six fields and this class's own prefix.
             */
            public class MerchantSettlementAgingHeader {

                public static final String ReportType = "MerchantSettlementAgingHeader.ReportType";
                public static final String CompanyIDNumber = "MerchantSettlementAgingHeader.CompanyIDNumber";
                public static final String ReportDateFrom = "MerchantSettlementAgingHeader.ReportDateFrom";
                public static final String ReportDateTo = "MerchantSettlementAgingHeader.ReportDateTo";
                public static final String ReportGenerationDate = "MerchantSettlementAgingHeader.ReportGenerationDate";
                public static final String ReportGenerationTime = "MerchantSettlementAgingHeader.ReportGenerationTime";

            }

            /**
             * Thirteen keys. The amount field is named PresentmentCurrencyAmount rather than
             * Amount, and SubmissionDate and ContractIDNumber sit where the debit aging detail has
             * authorization fields.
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
         * Groups a header, detail and trailer layout. The values start with the nested class names
         * only, so they are identical, string for string, to those of the three updater groups
         * below. A map keyed by these strings therefore cannot tell which of the four groups a key
         * came from. Single-type imports of two groups' AccountUpdaterHeader would also clash on
         * the shared simple name, so refer to them through the outer group.
         */
        public class EUMCAccountUpdater {

            /**
             * Four header keys: record type, entity level, file date and file version.
             */
            public class AccountUpdaterHeader {
                public static final String RecordType = "AccountUpdaterHeader.RecordType";
                public static final String EntityLevel = "AccountUpdaterHeader.EntityLevel";
                public static final String FileDate = "AccountUpdaterHeader.FileDate";
                public static final String FileVersion = "AccountUpdaterHeader.FileVersion";
            }

            /**
             * Ten detail keys, giving an old and new account number and expiration date with an
             * update response, a previously-sent flag and a token indicator. RecordType here is
             * "AccountUpdaterDetail.RecordType", so the header, detail and trailer record types
             * stay distinct from each other within one group.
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
             * Two trailer keys: the record type and the file record count.
             */
            public class AccountUpdaterTrailer {
                public static final String RecordType = "AccountUpdaterTrailer.RecordType";
                public static final String FileRecordCount = "AccountUpdaterTrailer.FileRecordCount";
            }
        }

        /**
         * Same three nested class names and field lists as the group above, with equal values.
         * Only the Java qualified name, not the string, shows which group a constant was taken
         * from.
         */
        public class EUVIAccountUpdater {

            /**
             * Holds the same four header values as the header in the group above.
             */
            public class AccountUpdaterHeader {
                public static final String RecordType = "AccountUpdaterHeader.RecordType";
                public static final String EntityLevel = "AccountUpdaterHeader.EntityLevel";
                public static final String FileDate = "AccountUpdaterHeader.FileDate";
                public static final String FileVersion = "AccountUpdaterHeader.FileVersion";
            }

            /**
             * Holds the same ten detail values as the group above, in the same order.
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
             * Holds the same two trailer values as the other updater groups.
             */
            public class AccountUpdaterTrailer {
                public static final String RecordType = "AccountUpdaterTrailer.RecordType";
                public static final String FileRecordCount = "AccountUpdaterTrailer.FileRecordCount";
            }
        }

        /**
         * The third group with identical nested classes and values. Changing a value in one group
         * leaves the other three unchanged, so two keys that are equal today stop being equal.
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
         * The fourth updater group. Its header has a trailing blank line, but its keys and values
         * match the other three.
         */
        public class USVIAccountUpdater {

            public class AccountUpdaterHeader {
                public static final String RecordType = "AccountUpdaterHeader.RecordType";
                public static final String EntityLevel = "AccountUpdaterHeader.EntityLevel";
                public static final String FileDate = "AccountUpdaterHeader.FileDate";
                public static final String FileVersion = "AccountUpdaterHeader.FileVersion";

            }

            /**
             * Holds the same ten detail values shared by all four updater groups.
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

            public class AccountUpdaterTrailer {
                public static final String RecordType = "AccountUpdaterTrailer.RecordType";
                public static final String FileRecordCount = "AccountUpdaterTrailer.FileRecordCount";
            }
        }

        /**
         * Groups the header, detail and trailer of a rate file layout. The values use the nested
         * names, such as "AccessFxHeader.FileName", and do not contain the outer class name.
         */
        public class ACCESSFXRATE {

            /**
             * Six header keys: record type, file name, version, rate sheet start date, publication
             * ID and channel ID.
             */
            public class AccessFxHeader {
                public static final String RecordType = "AccessFxHeader.RecordType";
                public static final String FileName = "AccessFxHeader.FileName";
                public static final String Version = "AccessFxHeader.Version";
                public static final String RateSheetStartDate = "AccessFxHeader.RateSheetStartDate";
                public static final String RateSheetPublicationID = "AccessFxHeader.RateSheetPublicationID";
                public static final String ChannelID = "AccessFxHeader.ChannelID";

            }

            /**
             * Sixteen detail keys, covering a rate ID and rate, expiration and refund expiration
             * date and time, source and destination currency, an action type, base rates, markups,
             * a default rate indicator and a final MID key. DefaultRateIndicator repeats a field
             * name from the cross-currency record, and the prefix separates the two.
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
             * Three trailer keys: record type, creation date and time, and a count of rate IDs.
             * Across this layout, RecordType has three values, one per record kind, each named
             * after its nested class.
             */
            public class AccessFxTrailer {
                public static final String RecordType = "AccessFxTrailer.RecordType";
                public static final String CreationDateAndTime = "AccessFxTrailer.CreationDateAndTime";
                public static final String NumberOfJPMorganAccessFxRateIDs = "AccessFxTrailer.NumberOfJPMorganAccessFxRateIDs";
            }
        }
    } // Batch


} // SLMResp
