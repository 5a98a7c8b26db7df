package com.alrovel.cms.sdk.framework;

/**
 * Nested record classes inside Batch, each exposing string constants that
 * name the fields of a batch record.
 */
public class SLMResp {

    // Batch elements
    public class Batch {

        /**
         * Every value in these classes is the owning class name, a dot and the field name, so
         * TransactionID here is "VisaExtRecord1A.TransactionID". The prefix keeps fields that
         * share a name in different records apart, so no two constants in Batch hold the same
         * string. These are compile-time constants, so the Java compiler copies each value into
         * any class that reads it. A changed value reaches those classes only when they are
         * recompiled as well. Batch and its records are inner classes, not static ones, but Java
         * still allows constant fields in them. They are read as
         * SLMResp.Batch.VisaExtRecord1A.TransactionID without creating any instance.
         */
        public class VisaExtRecord1A {
            /**
             * This record uses the short forms POSAuthSource and MerchCategoryCode.
             * IntlMaestroExtRecord1 and ChaseCardService1 spell them POSAuthorizationSource and
             * MerchantCategoryCode. Each value follows its own record's spelling, so a shared
             * lookup cannot build these strings from one common field name.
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
         * VisaExtRecord2 and the two ChaseNet records below have the same three field names, and
         * their values differ only in the prefix. A check that should accept any of these records
         * must compare against each class's constant, not just one of them.
         */
        public class VisaExtRecord2 {
            public static final String
                    TransactionID = "VisaExtRecord2.TransactionID",
                    CAVV = "VisaExtRecord2.CAVV",
                    CAVVResponseCode = "VisaExtRecord2.CAVVResponseCode";
        }

        /**
         * This record differs from ChaseNetAuthCreditExtRecord2 only by its class-name prefix.
         * Keep the prefix matched to the class name so that the signature-debit and credit values
         * stay distinct.
         */
        public class ChaseNetAuthSigDebitExtRecord2 {
            public static final String
                    TransactionID = "ChaseNetAuthSigDebitExtRecord2.TransactionID",
                    CAVV = "ChaseNetAuthSigDebitExtRecord2.CAVV",
                    CAVVResponseCode = "ChaseNetAuthSigDebitExtRecord2.CAVVResponseCode";
        }

        public class ChaseNetAuthCreditExtRecord2 {
            public static final String
                    TransactionID = "ChaseNetAuthCreditExtRecord2.TransactionID",
                    CAVV = "ChaseNetAuthCreditExtRecord2.CAVV",
                    CAVVResponseCode = "ChaseNetAuthCreditExtRecord2.CAVVResponseCode";
        }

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
         * SwitchSoloExtRecord1 and UKDomesticMaestroExtRecord1 have the same three field names.
         * Only the prefix tells their values apart.
         */
        public class SwitchSoloExtRecord1 {
            public static final String
                    CardStartDate = "SwitchSoloExtRecord1.CardStartDate",
                    CardIssueNumber = "SwitchSoloExtRecord1.CardIssueNumber",
                    AccountHolderAuthValue = "SwitchSoloExtRecord1.AccountHolderAuthValue";
        }

        public class UKDomesticMaestroExtRecord1 {
            public static final String
                    CardStartDate = "UKDomesticMaestroExtRecord1.CardStartDate",
                    CardIssueNumber = "UKDomesticMaestroExtRecord1.CardIssueNumber",
                    AccountHolderAuthValue = "UKDomesticMaestroExtRecord1.AccountHolderAuthValue";
        }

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
         * The first seven fields repeat those of BMLExtRecord1 under a different prefix. From
         * ProductType onward the two field lists differ, and the four Customer...Change fields
         * exist only in BMLExtRecord1.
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

        public class BeneficialExtRecord1 {
            public static final String
                    CreditPlan = "BeneficialExtRecord1.CreditPlan",
                    DepartmentCode = "BeneficialExtRecord1.DepartmentCode",
                    SKUNumber = "BeneficialExtRecord1.SKUNumber",
                    ItemDescription = "BeneficialExtRecord1.ItemDescription",
                    StoreNumber = "BeneficialExtRecord1.StoreNumber";
        }

        /**
         * This record names the field UCAFCollectionInd, while IntlMaestroExtRecord2 names it
         * UCAFCollectionIndicator. The two values differ in both prefix and field name. Code
         * handling both records needs both constants.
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

        public class IntlMaestroExtRecord2 {
            public static final String
                    AccountholderAuthenticationValue = "IntlMaestroExtRecord2.AccountholderAuthenticationValue",
                    ProgramProtocol = "IntlMaestroExtRecord2.ProgramProtocol",
                    DirectoryServerTransactionID = "IntlMaestroExtRecord2.DirectoryServerTransactionID",
                    UCAFCollectionIndicator = "IntlMaestroExtRecord2.UCAFCollectionIndicator";
        }

        /**
         * This field is spelled SubtypeFlag with a lower-case t, while PayPalExtRecord1 spells it
         * SubTypeFlag. String.equals is case-sensitive, so the capitalisation is part of each
         * value. Keep each spelling exactly as it is rather than making the two match.
         */
        public class IntlMaestroExtRecord3 {
            public static final String
                    SubtypeFlag = "IntlMaestroExtRecord3.SubtypeFlag";
        }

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
         * PayPalExtRecord1 and RevolutionCardRecord1 both have a TransactionID field, as do
         * several Visa and ChaseNet records. Only the prefix separates these values.
         */
        public class PayPalExtRecord1 {
            public static final String
                    SubTypeFlag = "PayPalExtRecord1.SubTypeFlag",
                    ContractID = "PayPalExtRecord1.ContractID",
                    TransactionID = "PayPalExtRecord1.TransactionID",
                    PayerID = "PayPalExtRecord1.PayerID";
        }

        public class PayPalExtRecord2 {
            public static final String
                    ReceiverType = "PayPalExtRecord2.ReceiverType",
                    PaymentStatus = "PayPalExtRecord2.PaymentStatus",
                    ReceiptID = "PayPalExtRecord2.ReceiptID";
        }

        /**
         * SequenceNumber also appears in ChaseCardServicesLineItemDataRecord1. The two values
         * differ only in their prefix.
         */
        public class PayPalExtRecord3 {
            public static final String
                    SequenceNumber = "PayPalExtRecord3.SequenceNumber",
                    ReceiverID = "PayPalExtRecord3.ReceiverID",
                    Amount = "PayPalExtRecord3.Amount",
                    UniqueID = "PayPalExtRecord3.UniqueID",
                    Note = "PayPalExtRecord3.Note";
        }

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
         * StoreNumber also appears in BeneficialExtRecord1, and TicketNumber also appears in
         * WrightExpressRecord1. The POS fields here use the long spelling POSAuthorizationSource,
         * as IntlMaestroExtRecord1 does.
         */
        public class ChaseCardService1 {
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
         * This record declares one field. Its value still follows the class-name-dot-field
         * pattern, like the larger records.
         */
        public class ChaseCardService2 {
            public static final String
                    ExcludedAmount = "ChaseCardService2.ExcludedAmount";
        }

        /**
         * OriginalTransactionID is a different field name from the TransactionID used elsewhere.
         * It does not share a value with any other record.
         */
        public class MoneyPakRecord1 {
            public static final String
                    OriginalTransactionID = "MoneyPakRecord1.OriginalTransactionID",
                    ConfirmationID = "MoneyPakRecord1.ConfirmationID",
                    MoneyPakAccountNumber = "MoneyPakRecord1.MoneyPakAccountNumber";
        }

        public class RevolutionCardRecord1 {
            public static final String
                    OneTimeTokenID = "RevolutionCardRecord1.OneTimeTokenID",
                    TraceNumber = "RevolutionCardRecord1.TraceNumber",
                    TransactionID = "RevolutionCardRecord1.TransactionID";
        }

        /**
         * VoyagerRecord1 and WrightExpressRecord1 share five field names. Only VoyagerRecord1 has
         * OriginalInvoiceNumber and PartialAuthorizationIndicator, and only WrightExpressRecord1
         * has TicketNumber.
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
         * The abbreviations MCC and SKU are the literal field names used here. Other records spell
         * these out as MerchantCategoryCode and SKUNumber.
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

        public class TransactionInfoRecord1 {
            public static final String
                    SurchargeAmount = "TransactionInfoRecord1.SurchargeAmount";
        }

        public class ProductRecordStrongCustomerAuthentication {
            public static final String
                    SCAExemptionIndicators = "ProductRecordStrongCustomerAuthentication.SCAExemptionIndicators";
        }

        /**
         * ProductType also appears in BMLPrivateLabelExtRecord1. SKUNumber also appears in
         * BeneficialExtRecord1.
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

        public class CashBack1 {
            public static final String
                    CashBackAmountRequested = "CashBack1.CashBackAmountRequested",
                    CashBackAmountApproved = "CashBack1.CashBackAmountApproved";
        }

        public class DigitalPAN1 {
            public static final String
                    TokenAssuranceLevel = "DigitalPAN1.TokenAssuranceLevel",
                    AccountStatus = "DigitalPAN1.AccountStatus",
                    TokenRequestorID = "DigitalPAN1.TokenRequestorID";
        }

        /**
         * DirectPay1 and DirectPay2 have no field names in common.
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
         * CheckSerialNumber also appears in ECPExtRecord1. Only the prefix tells the two values
         * apart.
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
         * Each value here is only a field name string. None of these constants holds data from a
         * batch.
         */
        public class FleetRecord1 {
            public static final String
                    FleetProdTypeCode = "FleetRecord1.FleetProdTypeCode",
                    Odometer = "FleetRecord1.Odometer",
                    IDNumber = "FleetRecord1.IDNumber",
                    VehicleNumber = "FleetRecord1.VehicleNumber",
                    DriverIDNumber = "FleetRecord1.DriverIDNumber";
        }
    } // Batch


} // SLMResp
