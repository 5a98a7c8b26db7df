/*
 * Defines string constants that name fields, grouped into nested classes so other code can write a
 * checked identifier such as ORB.NewOrder.OrderID instead of a bare literal. A constant declared
 * directly in one of the nine top-level groups holds exactly its own identifier as its value. A
 * constant in a class nested inside a group holds the nested class names below that group, joined
 * by dots, then the identifier. The file has no methods and no mutable state, so there is no call
 * order to follow. Many values repeat across groups, so a string alone does not show which group
 * it came from.
 */
package com.alrovel.cms.sdk.framework;

/**
 * Declares no fields or methods of its own, only nine top-level nested classes. These classes are
 * inner rather than static, which Java allows here only because every field is a constant variable
 * (a static final String with a literal initializer). Adding a static field with a non-constant
 * initializer would need Java 16 or later. Because the values are compile-time constants, javac
 * copies them into the class files of code that reads them, so editing a literal has no effect on
 * such code until it is recompiled. Reading a constant needs no ORB instance; creating an inner
 * class would need one.
 */
public class ORB {
    
    
    /**
     * Names the merchant with CustomerBin and CustomerMerchantID instead of the BIN and MerchantID
     * used by Reversal, Inquiry, FlexCache, SafetechFraudAnalysis, EndOfDay, NewOrder and
     * MarkForCapture, and has no TerminalID entry. "CustomerBin" is not equal to "BIN", so names
     * from one scheme cannot stand in for the other. Besides NewOrder, this is the only group with
     * MB-prefixed names.
     */
    public class Profile{
        /**
         * All nine top-level groups declare this identifier with the same value. Equal string
         * constants are interned, so comparing the Profile and EndOfDay copies with == gives true,
         * just as equals() does.
         */
        public static final String OrbitalConnectionUsername   = "OrbitalConnectionUsername";
        /**
         * Holds the name under which a password is expected, not a credential itself. It is
         * repeated with an identical value in all nine groups, so changing the text in one group
         * would make it disagree with the other eight.
         */
        public static final String OrbitalConnectionPassword   = "OrbitalConnectionPassword";
        /**
         * CustomerBin and CustomerMerchantID are declared only here and in AccountUpdater, with
         * identical values in both places.
         */
        public static final String CustomerBin   = "CustomerBin";
        /**
         * As a worked case, ORB.Profile.CustomerMerchantID.equals(ORB.NewOrder.MerchantID) is
         * false, because "CustomerMerchantID" and "MerchantID" differ in their first eight
         * characters.
         */
        public static final String CustomerMerchantID   = "CustomerMerchantID";
        public static final String CustomerName   = "CustomerName";
        /**
         * CustomerRefNum also appears in AccountUpdater and NewOrder with the same value.
         * SafetechFraudAnalysis.BaseElements has only UseCustomerRefNum, a different string.
         */
        public static final String CustomerRefNum   = "CustomerRefNum";
        public static final String CustomerAddress1   = "CustomerAddress1";
        public static final String CustomerAddress2   = "CustomerAddress2";
        public static final String CustomerCity   = "CustomerCity";
        public static final String CustomerState   = "CustomerState";
        public static final String CustomerZIP   = "CustomerZIP";
        public static final String CustomerEmail   = "CustomerEmail";
        public static final String CustomerPhone   = "CustomerPhone";
        public static final String CustomerCountryCode   = "CustomerCountryCode";
        /**
         * CustomerProfileAction is declared only in this group and in AccountUpdater, and the two
         * values are equal.
         */
        public static final String CustomerProfileAction   = "CustomerProfileAction";
        /**
         * This name and the next one reappear in NewOrder with identical values, so editing the
         * literal in one copy alone would split the two groups apart.
         */
        public static final String CustomerProfileOrderOverrideInd   = "CustomerProfileOrderOverrideInd";
        public static final String CustomerProfileFromOrderInd   = "CustomerProfileFromOrderInd";
        public static final String OrderDefaultDescription   = "OrderDefaultDescription";
        public static final String OrderDefaultAmount   = "OrderDefaultAmount";
        public static final String CustomerAccountType   = "CustomerAccountType";
        /**
         * Profile.Status and NewOrder.Status both hold "Status". A single switch cannot list both
         * as separate case labels, because two case labels with equal constant values fail to
         * compile.
         */
        public static final String Status   = "Status";
        /**
         * The card number and expiry names here are CCAccountNum and CCExpireDate, while NewOrder
         * uses AccountNum and Exp. None of these four strings equal each other.
         */
        public static final String CCAccountNum   = "CCAccountNum";
        public static final String CCExpireDate   = "CCExpireDate";
        /**
         * The ECP names here are ECPAccountDDA, ECPAccountType, ECPAccountRT and ECPBankPmtDlv,
         * while NewOrder uses CheckDDA, BankAccountType, BCRtNum and BankPmtDelv. For example,
         * "ECPBankPmtDlv" and "BankPmtDelv" differ both in prefix and in the letters "Dlv" versus
         * "Delv", so a hand-typed literal that matches one will not match the other.
         */
        public static final String ECPAccountDDA   = "ECPAccountDDA";
        public static final String ECPAccountType   = "ECPAccountType";
        public static final String ECPAccountRT   = "ECPAccountRT";
        public static final String ECPBankPmtDlv   = "ECPBankPmtDlv";
        /**
         * SwitchSoloStartDate and SwitchSoloIssueNum exist only in Profile. NewOrder declares
         * DebitCardStartDate and DebitCardIssueNum, which are distinct strings.
         */
        public static final String SwitchSoloStartDate   = "SwitchSoloStartDate";
        public static final String SwitchSoloIssueNum   = "SwitchSoloIssueNum";
        /**
         * NewOrder repeats the eleven MB names from MBType through MBMicroPaymentMaxTransactions
         * with identical values. MBCancelDate, MBRestoreBillingDate and MBRemoveFlag, which
         * follow, appear only in Profile.
         */
        public static final String MBType   = "MBType";
        public static final String MBOrderIdGenerationMethod   = "MBOrderIdGenerationMethod";
        public static final String MBRecurringStartDate   = "MBRecurringStartDate";
        public static final String MBRecurringEndDate   = "MBRecurringEndDate";
        public static final String MBRecurringNoEndDateFlag   = "MBRecurringNoEndDateFlag";
        public static final String MBRecurringMaxBillings   = "MBRecurringMaxBillings";
        public static final String MBRecurringFrequency   = "MBRecurringFrequency";
        public static final String MBDeferredBillDate   = "MBDeferredBillDate";
        public static final String MBMicroPaymentMaxDollarValue   = "MBMicroPaymentMaxDollarValue";
        public static final String MBMicroPaymentMaxBillingDays   = "MBMicroPaymentMaxBillingDays";
        public static final String MBMicroPaymentMaxTransactions   = "MBMicroPaymentMaxTransactions";
        public static final String MBCancelDate   = "MBCancelDate";
        public static final String MBRestoreBillingDate   = "MBRestoreBillingDate";
        public static final String MBRemoveFlag   = "MBRemoveFlag";
        /**
         * This group has nine EUDD names: country, sort code and rib code here, then branch code,
         * IBAN, BIC and three mandate names further down. They match NewOrder's nine one for one.
         * SafetechFraudAnalysis.BaseElements has only the first six, each prefixed with
         * "BaseElements.".
         */
        public static final String EUDDCountryCode   = "EUDDCountryCode";
        public static final String EUDDBankSortCode   = "EUDDBankSortCode";
        public static final String EUDDRibCode   = "EUDDRibCode";
        /**
         * NewOrder declares the same six SD-prefixed names with the same values, and neither group
         * adds a nested prefix.
         */
        public static final String SDMerchantName   = "SDMerchantName";
        public static final String SDProductDescription   = "SDProductDescription";
        public static final String SDMerchantCity   = "SDMerchantCity";
        public static final String SDMerchantPhone   = "SDMerchantPhone";
        public static final String SDMerchantURL   = "SDMerchantURL";
        public static final String SDMerchantEmail   = "SDMerchantEmail";
        /**
         * Three groups declare this identifier, but only two values are equal: Profile and
         * NewOrder hold "BillerReferenceNumber", and SafetechFraudAnalysis.BaseElements holds
         * "BaseElements.BillerReferenceNumber".
         */
        public static final String BillerReferenceNumber   = "BillerReferenceNumber";
        /**
         * This name is declared in Profile and NewOrder. The AccountUpdater group has no
         * eligibility name.
         */
        public static final String AccountUpdaterEligibility   = "AccountUpdaterEligibility";
        public static final String EUDDBankBranchCode   = "EUDDBankBranchCode";
        public static final String EUDDIBAN   = "EUDDIBAN";
        public static final String EUDDBIC   = "EUDDBIC";
        public static final String EUDDMandateSignatureDate   = "EUDDMandateSignatureDate";
        public static final String EUDDMandateID   = "EUDDMandateID";
        public static final String EUDDMandateType   = "EUDDMandateType";
        /**
         * DPANInd and TokenRequestorID recur in NewOrder with identical values.
         */
        public static final String DPANInd   = "DPANInd";
        public static final String TokenRequestorID   = "TokenRequestorID";
        /**
         * MITMsgType and MITSubmittedTransactionID are also in NewOrder, which adds
         * MITStoredCredentialInd. That third name is not declared here.
         */
        public static final String MITMsgType   = "MITMsgType";
        public static final String MITSubmittedTransactionID                                                             				= "MITSubmittedTransactionID";
        /**
         * This value has no prefix, here and in NewOrder. The FraudAnalysis classes inside
         * FlexCache, SafetechFraudAnalysis and NewOrder declare the same identifier with the value
         * "FraudAnalysis.PinlessDebitTxnType", so choosing the nested constant instead of this one
         * yields a different string.
         */
        public static final String PinlessDebitTxnType                                                             				= "PinlessDebitTxnType";
        public static final String PinlessDebitMerchantUrl                                                             				= "PinlessDebitMerchantUrl";
    }
    
    /**
     * Seven names, six of which also occur in Profile with equal values: the username, the
     * password, CustomerBin, CustomerMerchantID, CustomerRefNum and CustomerProfileAction.
     * ScheduledDate is the only addition.
     */
    public class AccountUpdater{
        /**
         * As in every group, the connection username and password names open the class with values
         * equal to all other copies.
         */
        public static final String OrbitalConnectionUsername   = "OrbitalConnectionUsername";
        public static final String OrbitalConnectionPassword   = "OrbitalConnectionPassword";
        public static final String CustomerBin   = "CustomerBin";
        public static final String CustomerMerchantID   = "CustomerMerchantID";
        public static final String CustomerRefNum   = "CustomerRefNum";
        public static final String CustomerProfileAction   = "CustomerProfileAction";
        /**
         * No other group in this file declares this name.
         */
        public static final String ScheduledDate   = "ScheduledDate";
    }
    
    /**
     * Uses the same BIN, MerchantID, TerminalID and OrderID values as Inquiry, and adds TxRefNum,
     * TxRefIdx, AdjustedAmt, ReversalRetryNumber and OnlineReversalInd.
     */
    public class Reversal{
        public static final String OrbitalConnectionUsername   = "OrbitalConnectionUsername";
        public static final String OrbitalConnectionPassword   = "OrbitalConnectionPassword";
        /**
         * FlexCache, NewOrder and MarkForCapture also declare TxRefNum with the same value.
         * TxRefIdx and AdjustedAmt, by contrast, appear only in this group.
         */
        public static final String TxRefNum   = "TxRefNum";
        public static final String TxRefIdx                             			= "TxRefIdx";
        public static final String AdjustedAmt                             			= "AdjustedAmt";
        public static final String OrderID   = "OrderID";
        public static final String BIN   = "BIN";
        public static final String MerchantID   = "MerchantID";
        public static final String TerminalID   = "TerminalID";
        /**
         * The retry name depends on the group: this one is "ReversalRetryNumber" and Inquiry's is
         * "InquiryRetryNumber". The two strings are unequal and cannot be swapped.
         */
        public static final String ReversalRetryNumber   = "ReversalRetryNumber";
        /**
         * OnlineReversalInd is declared in this group and nowhere else in the file.
         */
        public static final String OnlineReversalInd   = "OnlineReversalInd";
    }
    
    /**
     * Seven names. The first five (username, password, BIN, MerchantID, TerminalID) equal the five
     * names that open EndOfDay and SafetechFraudAnalysis, and OrderID and InquiryRetryNumber
     * complete the group.
     */
    public class Inquiry{
        public static final String OrbitalConnectionUsername   = "OrbitalConnectionUsername";
        public static final String OrbitalConnectionPassword   = "OrbitalConnectionPassword";
        public static final String BIN   = "BIN";
        public static final String MerchantID   = "MerchantID";
        public static final String TerminalID   = "TerminalID";
        public static final String OrderID   = "OrderID";
        public static final String InquiryRetryNumber   = "InquiryRetryNumber";
    }
    
    /**
     * A flat group whose own entries carry no prefix. Only its nested FraudAnalysis class has
     * values starting with "FraudAnalysis.". Its AVS and customer-contact names equal NewOrder's
     * unprefixed ones, so both AVSzip constants hold "AVSzip".
     */
    public class FlexCache{
        public static final String OrbitalConnectionUsername   = "OrbitalConnectionUsername";
        public static final String OrbitalConnectionPassword   = "OrbitalConnectionPassword";
        /**
         * BIN, MerchantID and TerminalID hold the same strings as in Reversal, Inquiry, EndOfDay,
         * NewOrder and MarkForCapture.
         */
        public static final String BIN                                                    						= "BIN";
        public static final String MerchantID                                                    						= "MerchantID";
        public static final String TerminalID                                                    						= "TerminalID";
        /**
         * AccountNum and StartAccountNum are distinct strings. AccountNum here equals
         * NewOrder.AccountNum but not SafetechFraudAnalysis.BaseElements.AccountNum, whose value
         * is "BaseElements.AccountNum".
         */
        public static final String AccountNum                                                    						= "AccountNum";
        public static final String OrderID                                                    						= "OrderID";
        public static final String Amount                                                    						= "Amount";
        /**
         * CardSecVal matches NewOrder's unprefixed value, but this group has no CardSecValInd to
         * go with it.
         */
        public static final String CardSecVal                                                    						= "CardSecVal";
        public static final String Comments                                                    						= "Comments";
        public static final String ShippingRef                                                    						= "ShippingRef";
        public static final String IndustryType                                                    						= "IndustryType";
        /**
         * The four Flex-prefixed names, together with StartAccountNum and ActivationCount, occur
         * only in this group.
         */
        public static final String FlexAutoAuthInd                                                    						= "FlexAutoAuthInd";
        public static final String FlexPartialRedemptionInd                                                    						= "FlexPartialRedemptionInd";
        public static final String FlexAction                                                    						= "FlexAction";
        public static final String StartAccountNum                                                    						= "StartAccountNum";
        public static final String ActivationCount                                                    						= "ActivationCount";
        public static final String TxRefNum                                                    						= "TxRefNum";
        public static final String FlexEmployeeNumber                                                    						= "FlexEmployeeNumber";
        /**
         * PriorAuthID also appears in NewOrder with the same value.
         */
        public static final String PriorAuthID                                                    						= "PriorAuthID";
        /**
         * Casing varies within the AVS run. AVSzip and AVSphoneNum have a lower-case letter after
         * the prefix, while AVSPhoneType further down has an upper-case one. String equality is
         * case-sensitive, so "AVSphoneType" would not equal the AVSPhoneType value.
         */
        public static final String AVSzip                                                    						= "AVSzip";
        public static final String AVSaddress1                                                    						= "AVSaddress1";
        public static final String AVSaddress2                                                    						= "AVSaddress2";
        public static final String AVScity                                                    						= "AVScity";
        public static final String AVSstate                                                    						= "AVSstate";
        public static final String AVSphoneNum                                                    						= "AVSphoneNum";
        public static final String AVSname                                                    						= "AVSname";
        public static final String AVScountryCode                                                    						= "AVScountryCode";
        /**
         * The Dest run repeats the eight names above it with "Dest" inserted after "AVS" and the
         * original casing kept. For example, AVSzip becomes "AVSDestzip", not "AVSDestZip".
         */
        public static final String AVSDestzip                                                    						= "AVSDestzip";
        public static final String AVSDestaddress1                                                    						= "AVSDestaddress1";
        public static final String AVSDestaddress2                                                    						= "AVSDestaddress2";
        public static final String AVSDestcity                                                    						= "AVSDestcity";
        public static final String AVSDeststate                                                    						= "AVSDeststate";
        public static final String AVSDestphoneNum                                                    						= "AVSDestphoneNum";
        public static final String AVSDestname                                                    						= "AVSDestname";
        public static final String AVSDestcountryCode                                                    						= "AVSDestcountryCode";
        /**
         * The eight names from CustomerAni through ShippingMethod appear with equal values in
         * NewOrder, and with a "BaseElements." prefix in SafetechFraudAnalysis.BaseElements.
         */
        public static final String CustomerAni                                                    						= "CustomerAni";
        public static final String AVSPhoneType                                                    						= "AVSPhoneType";
        public static final String AVSDestPhoneType                                                    						= "AVSDestPhoneType";
        public static final String CustomerEmail                                                    						= "CustomerEmail";
        public static final String CustomerIpAddress                                                    						= "CustomerIpAddress";
        public static final String EmailAddressSubtype                                                    						= "EmailAddressSubtype";
        public static final String CustomerBrowserName                                                    						= "CustomerBrowserName";
        public static final String ShippingMethod                                                    						= "ShippingMethod";
        
        /**
         * Sixteen names whose values start with "FraudAnalysis." and do not include FlexCache.
         * SafetechFraudAnalysis.FraudAnalysis and NewOrder.FraudAnalysis declare the same sixteen
         * strings, so a value such as "FraudAnalysis.CustomerDOB" cannot be traced back to one of
         * the three classes by its content.
         */
        public class FraudAnalysis{
            public static final String FraudScoreIndicator                                                    				= "FraudAnalysis.FraudScoreIndicator";
            /**
             * The prefix comes only from the nested class name, one level deep, and leaves out the
             * outer group. So this constant holds "FraudAnalysis.RulesTrigger", 26 characters (14
             * for the prefix, 12 for the identifier), not "FlexCache.FraudAnalysis.RulesTrigger".
             */
            public static final String RulesTrigger                                                    				= "FraudAnalysis.RulesTrigger";
            /**
             * "FraudAnalysis.SafetechMerchantID" never equals the plain "MerchantID" of the
             * enclosing group, so the two merchant names cannot collide.
             */
            public static final String SafetechMerchantID                                                    				= "FraudAnalysis.SafetechMerchantID";
            public static final String KaptchaSessionID                                                    				= "FraudAnalysis.KaptchaSessionID";
            public static final String WebsiteShortName                                                    				= "FraudAnalysis.WebsiteShortName";
            public static final String CashValueOfFencibleItems                                                    				= "FraudAnalysis.CashValueOfFencibleItems";
            public static final String CustomerDOB                                                    				= "FraudAnalysis.CustomerDOB";
            public static final String CustomerGender                                                    				= "FraudAnalysis.CustomerGender";
            public static final String CustomerDriverLicense                                                    				= "FraudAnalysis.CustomerDriverLicense";
            public static final String CustomerID                                                    				= "FraudAnalysis.CustomerID";
            public static final String CustomerIDCreationTime                                                    				= "FraudAnalysis.CustomerIDCreationTime";
            /**
             * KTTVersionNumber, KTTDataLength and KTTDataString form a run in the same order in
             * all three FraudAnalysis copies.
             */
            public static final String KTTVersionNumber                                                    				= "FraudAnalysis.KTTVersionNumber";
            public static final String KTTDataLength                                                    				= "FraudAnalysis.KTTDataLength";
            public static final String KTTDataString                                                    				= "FraudAnalysis.KTTDataString";
            /**
             * FlexCache has no unprefixed PinlessDebitTxnType, so this prefixed constant is the
             * only pinless name reachable through FlexCache.
             */
            public static final String PinlessDebitTxnType                                                    				= "FraudAnalysis.PinlessDebitTxnType";
            public static final String PinlessDebitMerchantUrl                                                    				= "FraudAnalysis.PinlessDebitMerchantUrl";
        }
    }
    
    /**
     * Five unprefixed connection and merchant names, plus two nested classes, BaseElements and
     * FraudAnalysis, whose values carry their class name as a prefix. Many BaseElements
     * identifiers repeat NewOrder identifiers, but because of the prefix none of those values
     * equal NewOrder's.
     */
    public class SafetechFraudAnalysis{
        
        /**
         * These five opening entries equal the first five of Inquiry and EndOfDay, and they are
         * the only unprefixed values in this group.
         */
        public static final String OrbitalConnectionUsername   = "OrbitalConnectionUsername";
        public static final String OrbitalConnectionPassword   = "OrbitalConnectionPassword";
        public static final String BIN   = "BIN";
        public static final String MerchantID   = "MerchantID";
        public static final String TerminalID   = "TerminalID";
        
        /**
         * Every value is "BaseElements." followed by the identifier. For example, AccountNum gives
         * "BaseElements.AccountNum", 23 characters: 13 for the prefix and 10 for the name. Unlike
         * FraudAnalysis, this nested class name occurs only here.
         */
        public class BaseElements{
            
            /**
             * IndustryType also appears in FlexCache and NewOrder. Three constants share the
             * identifier, but only those two share the value "IndustryType".
             */
            public static final String IndustryType                                                    				= "BaseElements.IndustryType";
            public static final String CardBrand                                                    				= "BaseElements.CardBrand";
            public static final String AccountNum                                                    				= "BaseElements.AccountNum";
            /**
             * Exp here is "BaseElements.Exp". If both this class and NewOrder are static-imported
             * with wildcards, a bare Exp or AccountNum is ambiguous, and the compiler rejects it
             * where it is used.
             */
            public static final String Exp                                                    				= "BaseElements.Exp";
            public static final String CurrencyCode                                                    				= "BaseElements.CurrencyCode";
            public static final String CurrencyExponent                                                    				= "BaseElements.CurrencyExponent";
            public static final String CardSecValInd                                                    				= "BaseElements.CardSecValInd";
            public static final String CardSecVal                                                    				= "BaseElements.CardSecVal";
            /**
             * BCRtNum, CheckDDA, BankAccountType, ECPAuthMethod and BankPmtDelv follow NewOrder's
             * spelling, not Profile's ECPAccount names, apart from the prefix.
             */
            public static final String BCRtNum                                                    				= "BaseElements.BCRtNum";
            public static final String CheckDDA                                                    				= "BaseElements.CheckDDA";
            public static final String BankAccountType                                                    				= "BaseElements.BankAccountType";
            public static final String ECPAuthMethod                                                    				= "BaseElements.ECPAuthMethod";
            public static final String BankPmtDelv                                                    				= "BaseElements.BankPmtDelv";
            /**
             * The AVS run keeps NewOrder's exact casing after the prefix, so the full string for
             * the zip entry is "BaseElements.AVSzip" with a lower-case z.
             */
            public static final String AVSzip                                                    				= "BaseElements.AVSzip";
            public static final String AVSaddress1                                                    				= "BaseElements.AVSaddress1";
            public static final String AVSaddress2                                                    				= "BaseElements.AVSaddress2";
            public static final String AVScity                                                    				= "BaseElements.AVScity";
            public static final String AVSstate                                                    				= "BaseElements.AVSstate";
            public static final String AVSphoneNum                                                    				= "BaseElements.AVSphoneNum";
            public static final String AVSname                                                    				= "BaseElements.AVSname";
            public static final String AVScountryCode                                                    				= "BaseElements.AVScountryCode";
            public static final String AVSDestzip                                                    				= "BaseElements.AVSDestzip";
            public static final String AVSDestaddress1                                                    				= "BaseElements.AVSDestaddress1";
            public static final String AVSDestaddress2                                                    				= "BaseElements.AVSDestaddress2";
            public static final String AVSDestcity                                                    				= "BaseElements.AVSDestcity";
            public static final String AVSDeststate                                                    				= "BaseElements.AVSDeststate";
            public static final String AVSDestphoneNum                                                    				= "BaseElements.AVSDestphoneNum";
            public static final String AVSDestname                                                    				= "BaseElements.AVSDestname";
            public static final String AVSDestcountryCode                                                    				= "BaseElements.AVSDestcountryCode";
            /**
             * Declared only in this nested class. NewOrder has CustomerRefNum, and
             * "BaseElements.UseCustomerRefNum" equals neither "CustomerRefNum" nor
             * "UseCustomerRefNum".
             */
            public static final String UseCustomerRefNum                                                    				= "BaseElements.UseCustomerRefNum";
            /**
             * AuthenticationECIInd, CAVV, XID and AAV match NewOrder's names of the same spelling,
             * as does UseStoredAAVInd further down.
             */
            public static final String AuthenticationECIInd                                                    				= "BaseElements.AuthenticationECIInd";
            public static final String CAVV                                                    				= "BaseElements.CAVV";
            public static final String XID                                                    				= "BaseElements.XID";
            public static final String AAV                                                    				= "BaseElements.AAV";
            /**
             * OrderID, Amount and Comments exist unprefixed in other groups. Here they read
             * "BaseElements.OrderID", "BaseElements.Amount" and "BaseElements.Comments", so these
             * values are unequal to those.
             */
            public static final String OrderID                                                    				= "BaseElements.OrderID";
            public static final String Amount                                                    				= "BaseElements.Amount";
            public static final String Comments                                                    				= "BaseElements.Comments";
            public static final String EUDDCountryCode                                                    				= "BaseElements.EUDDCountryCode";
            public static final String EUDDBankSortCode                                                    				= "BaseElements.EUDDBankSortCode";
            public static final String EUDDRibCode                                                    				= "BaseElements.EUDDRibCode";
            /**
             * The sixteen BML names from here to BMLProductDeliveryType match NewOrder's BML run
             * in order and spelling. Only the "BaseElements." prefix separates the values.
             */
            public static final String BMLCustomerIP = "BaseElements.BMLCustomerIP";
            public static final String BMLCustomerEmail = "BaseElements.BMLCustomerEmail";
            public static final String BMLShippingCost = "BaseElements.BMLShippingCost";
            public static final String BMLTNCVersion = "BaseElements.BMLTNCVersion";
            public static final String BMLCustomerRegistrationDate = "BaseElements.BMLCustomerRegistrationDate";
            public static final String BMLCustomerTypeFlag = "BaseElements.BMLCustomerTypeFlag";
            public static final String BMLItemCategory = "BaseElements.BMLItemCategory";
            public static final String BMLPreapprovalInvitationNum = "BaseElements.BMLPreapprovalInvitationNum";
            public static final String BMLMerchantPromotionalCode = "BaseElements.BMLMerchantPromotionalCode";
            public static final String BMLCustomerBirthDate = "BaseElements.BMLCustomerBirthDate";
            public static final String BMLCustomerSSN = "BaseElements.BMLCustomerSSN";
            public static final String BMLCustomerAnnualIncome = "BaseElements.BMLCustomerAnnualIncome";
            public static final String BMLCustomerResidenceStatus = "BaseElements.BMLCustomerResidenceStatus";
            public static final String BMLCustomerCheckingAccount = "BaseElements.BMLCustomerCheckingAccount";
            public static final String BMLCustomerSavingsAccount = "BaseElements.BMLCustomerSavingsAccount";
            public static final String BMLProductDeliveryType = "BaseElements.BMLProductDeliveryType";
            public static final String BillerReferenceNumber = "BaseElements.BillerReferenceNumber";
            public static final String UseStoredAAVInd = "BaseElements.UseStoredAAVInd";
            /**
             * The four ECP names from ECPCheckSerialNumber to ECPImageReferenceNumber also occur
             * in NewOrder. NewOrder also declares ECPActionCode, ECPSameDayInd, ECPReDepositFreq
             * and ECPReDepositInd, which have no counterpart here.
             */
            public static final String ECPCheckSerialNumber = "BaseElements.ECPCheckSerialNumber";
            public static final String ECPTerminalCity = "BaseElements.ECPTerminalCity";
            public static final String ECPTerminalState = "BaseElements.ECPTerminalState";
            public static final String ECPImageReferenceNumber = "BaseElements.ECPImageReferenceNumber";
            public static final String CustomerAni = "BaseElements.CustomerAni";
            public static final String AVSPhoneType = "BaseElements.AVSPhoneType";
            public static final String AVSDestPhoneType = "BaseElements.AVSDestPhoneType";
            public static final String CustomerEmail = "BaseElements.CustomerEmail";
            public static final String CustomerIpAddress = "BaseElements.CustomerIpAddress";
            public static final String EmailAddressSubtype = "BaseElements.EmailAddressSubtype";
            public static final String CustomerBrowserName = "BaseElements.CustomerBrowserName";
            public static final String ShippingMethod = "BaseElements.ShippingMethod";
            /**
             * Only six EUDD names are in this class. The three mandate names of Profile and
             * NewOrder have no BaseElements form.
             */
            public static final String EUDDBankBranchCode = "BaseElements.EUDDBankBranchCode";
            public static final String EUDDIBAN = "BaseElements.EUDDIBAN";
            public static final String EUDDBIC = "BaseElements.EUDDBIC";
            /**
             * DWWalletID, DWSLI, DWIncentiveInd and DigitalWalletType close this class and also
             * appear unprefixed in NewOrder. BaseElements has no nested classes of its own.
             */
            public static final String DWWalletID = "BaseElements.DWWalletID";
            public static final String DWSLI = "BaseElements.DWSLI";
            public static final String DWIncentiveInd = "BaseElements.DWIncentiveInd";
            public static final String DigitalWalletType = "BaseElements.DigitalWalletType";
        }
        
        /**
         * Same sixteen values as FlexCache.FraudAnalysis and NewOrder.FraudAnalysis. Because equal
         * string constants are interned, comparing this KTTDataString with NewOrder's using ==
         * gives true, so neither equals() nor == can tell the classes apart.
         */
        public class FraudAnalysis{
            public static final String FraudScoreIndicator                                                    				= "FraudAnalysis.FraudScoreIndicator";
            public static final String RulesTrigger                                                    				= "FraudAnalysis.RulesTrigger";
            public static final String SafetechMerchantID                                                    				= "FraudAnalysis.SafetechMerchantID";
            public static final String KaptchaSessionID                                                    				= "FraudAnalysis.KaptchaSessionID";
            public static final String WebsiteShortName                                                    				= "FraudAnalysis.WebsiteShortName";
            public static final String CashValueOfFencibleItems                                                    				= "FraudAnalysis.CashValueOfFencibleItems";
            /**
             * CustomerDOB becomes "FraudAnalysis.CustomerDOB". That differs from NewOrder's
             * "BMLCustomerBirthDate" and "EWSDOB" and from the "BaseElements.BMLCustomerBirthDate"
             * entry in the sibling class.
             */
            public static final String CustomerDOB                                                    				= "FraudAnalysis.CustomerDOB";
            public static final String CustomerGender                                                    				= "FraudAnalysis.CustomerGender";
            public static final String CustomerDriverLicense                                                    				= "FraudAnalysis.CustomerDriverLicense";
            public static final String CustomerID                                                    				= "FraudAnalysis.CustomerID";
            public static final String CustomerIDCreationTime                                                    				= "FraudAnalysis.CustomerIDCreationTime";
            public static final String KTTVersionNumber                                                    				= "FraudAnalysis.KTTVersionNumber";
            public static final String KTTDataLength                                                    				= "FraudAnalysis.KTTDataLength";
            public static final String KTTDataString                                                    				= "FraudAnalysis.KTTDataString";
            public static final String PinlessDebitTxnType                                                    				= "FraudAnalysis.PinlessDebitTxnType";
            public static final String PinlessDebitMerchantUrl                                                    				= "FraudAnalysis.PinlessDebitMerchantUrl";
        }
    }
    
    /**
     * Holds only the five names that open Inquiry and SafetechFraudAnalysis, with no order or
     * amount entry. Every value equals its counterpart in those groups.
     */
    public class EndOfDay{
        
        public static final String OrbitalConnectionUsername   = "OrbitalConnectionUsername";
        public static final String OrbitalConnectionPassword   = "OrbitalConnectionPassword";
        /**
         * For example, ORB.EndOfDay.TerminalID.equals(ORB.Inquiry.TerminalID) is true, since both
         * hold "TerminalID".
         */
        public static final String BIN   = "BIN";
        public static final String MerchantID   = "MerchantID";
        public static final String TerminalID   = "TerminalID";
    }
    
    /**
     * The largest group. Most names are unprefixed, and three nested classes (FraudAnalysis,
     * PC3LineItemArray with PC3LineItem, and SoftMerchantDescriptors) give dotted values. Many
     * identifiers repeat those of Profile, FlexCache and MarkForCapture with identical values, and
     * nothing links the copies. Editing a shared literal here keeps other groups equal only if
     * each copy is edited the same way.
     */
    public class NewOrder{
        
        /**
         * The same connection names as every other group, with equal values.
         */
        public static final String OrbitalConnectionUsername   = "OrbitalConnectionUsername";
        public static final String OrbitalConnectionPassword   = "OrbitalConnectionPassword";
        
        /**
         * MessageType is declared in no other group. IndustryType is shared with FlexCache.
         */
        public static final String IndustryType   = "IndustryType";
        public static final String MessageType   = "MessageType";
        /**
         * BIN, MerchantID and TerminalID equal the constants of the same name in six other groups.
         * Two of them used together as case labels in one switch would be duplicate labels and
         * fail to compile.
         */
        public static final String BIN   = "BIN";
        public static final String MerchantID   = "MerchantID";
        public static final String TerminalID   = "TerminalID";
        public static final String CardBrand   = "CardBrand";
        /**
         * These hold "AccountNum" and "Exp", while SafetechFraudAnalysis.BaseElements uses the
         * same identifiers for "BaseElements.AccountNum" and "BaseElements.Exp". The qualifying
         * class decides which string a reference yields.
         */
        public static final String AccountNum   = "AccountNum";
        public static final String Exp   = "Exp";
        public static final String CurrencyCode   = "CurrencyCode";
        public static final String CurrencyExponent   = "CurrencyExponent";
        public static final String CardSecValInd   = "CardSecValInd";
        public static final String CardSecVal   = "CardSecVal";
        /**
         * DebitCardIssueNum and DebitCardStartDate appear only in this group.
         */
        public static final String DebitCardIssueNum   = "DebitCardIssueNum";
        public static final String DebitCardStartDate   = "DebitCardStartDate";
        public static final String BCRtNum   = "BCRtNum";
        public static final String CheckDDA   = "CheckDDA";
        public static final String BankAccountType   = "BankAccountType";
        public static final String ECPAuthMethod   = "ECPAuthMethod";
        public static final String BankPmtDelv   = "BankPmtDelv";
        /**
         * This block of sixteen AVS names (eight plus eight Dest forms) has exactly the same
         * values as FlexCache's block.
         */
        public static final String AVSzip   = "AVSzip";
        public static final String AVSaddress1   = "AVSaddress1";
        public static final String AVSaddress2   = "AVSaddress2";
        public static final String AVScity   = "AVScity";
        public static final String AVSstate   = "AVSstate";
        public static final String AVSphoneNum   = "AVSphoneNum";
        public static final String AVSname   = "AVSname";
        public static final String AVScountryCode   = "AVScountryCode";
        public static final String AVSDestzip   = "AVSDestzip";
        public static final String AVSDestaddress1   = "AVSDestaddress1";
        public static final String AVSDestaddress2   = "AVSDestaddress2";
        public static final String AVSDestcity   = "AVSDestcity";
        public static final String AVSDeststate   = "AVSDeststate";
        public static final String AVSDestphoneNum   = "AVSDestphoneNum";
        public static final String AVSDestname   = "AVSDestname";
        public static final String AVSDestcountryCode   = "AVSDestcountryCode";
        /**
         * These three names, and CustomerRefNum between them, equal Profile's constants. The
         * groups agree only while all the literals stay unchanged.
         */
        public static final String CustomerProfileFromOrderInd   = "CustomerProfileFromOrderInd";
        public static final String CustomerRefNum   = "CustomerRefNum";
        public static final String CustomerProfileOrderOverrideInd   = "CustomerProfileOrderOverrideInd";
        public static final String Status   = "Status";
        public static final String AuthenticationECIInd   = "AuthenticationECIInd";
        public static final String CAVV   = "CAVV";
        public static final String XID   = "XID";
        public static final String PriorAuthID   = "PriorAuthID";
        public static final String OrderID   = "OrderID";
        public static final String Amount   = "Amount";
        public static final String Comments   = "Comments";
        public static final String ShippingRef   = "ShippingRef";
        /**
         * MarkForCapture also declares TaxInd and Tax, so a change to either in one group alone
         * would make the two groups disagree.
         */
        public static final String TaxInd   = "TaxInd";
        public static final String Tax   = "Tax";
        /**
         * The four numbered names end in Addn1 to Addn4 and differ only in that final digit.
         * MarkForCapture declares the same four with equal values.
         */
        public static final String AMEXTranAdvAddn1   = "AMEXTranAdvAddn1";
        public static final String AMEXTranAdvAddn2   = "AMEXTranAdvAddn2";
        public static final String AMEXTranAdvAddn3   = "AMEXTranAdvAddn3";
        public static final String AMEXTranAdvAddn4   = "AMEXTranAdvAddn4";
        public static final String AAV   = "AAV";
        public static final String SDMerchantName   = "SDMerchantName";
        public static final String SDProductDescription   = "SDProductDescription";
        public static final String SDMerchantCity   = "SDMerchantCity";
        public static final String SDMerchantPhone   = "SDMerchantPhone";
        public static final String SDMerchantURL   = "SDMerchantURL";
        public static final String SDMerchantEmail   = "SDMerchantEmail";
        /**
         * RecurringInd is declared only here.
         */
        public static final String RecurringInd   = "RecurringInd";
        public static final String EUDDCountryCode   = "EUDDCountryCode";
        public static final String EUDDBankSortCode   = "EUDDBankSortCode";
        public static final String EUDDRibCode   = "EUDDRibCode";
        public static final String BMLCustomerIP = "BMLCustomerIP";
        public static final String BMLCustomerEmail = "BMLCustomerEmail";
        public static final String BMLShippingCost = "BMLShippingCost";
        public static final String BMLTNCVersion = "BMLTNCVersion";
        public static final String BMLCustomerRegistrationDate = "BMLCustomerRegistrationDate";
        public static final String BMLCustomerTypeFlag = "BMLCustomerTypeFlag";
        public static final String BMLItemCategory = "BMLItemCategory";
        public static final String BMLPreapprovalInvitationNum = "BMLPreapprovalInvitationNum";
        public static final String BMLMerchantPromotionalCode = "BMLMerchantPromotionalCode";
        public static final String BMLCustomerBirthDate = "BMLCustomerBirthDate";
        public static final String BMLCustomerSSN = "BMLCustomerSSN";
        public static final String BMLCustomerAnnualIncome = "BMLCustomerAnnualIncome";
        public static final String BMLCustomerResidenceStatus = "BMLCustomerResidenceStatus";
        public static final String BMLCustomerCheckingAccount = "BMLCustomerCheckingAccount";
        public static final String BMLCustomerSavingsAccount = "BMLCustomerSavingsAccount";
        public static final String BMLProductDeliveryType = "BMLProductDeliveryType";
        public static final String BillerReferenceNumber = "BillerReferenceNumber";
        /**
         * These eleven MB names are the same strings as Profile's first eleven MB names. NewOrder
         * has none of Profile's cancel, restore or remove names.
         */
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
        
        public static final String TxRefNum                             = "TxRefNum";
        /**
         * The seven PCOrderNum and PCDest names, and the ten PC3 names down to PC3LineItemCount,
         * recur in MarkForCapture. MarkForCapture also declares PC3AltTaxID, which this run does
         * not.
         */
        public static final String PCOrderNum                             			= "PCOrderNum";
        public static final String PCDestZip                             			= "PCDestZip";
        public static final String PCDestName                             			= "PCDestName";
        public static final String PCDestAddress1                             			= "PCDestAddress1";
        public static final String PCDestAddress2                             			= "PCDestAddress2";
        public static final String PCDestCity                             			= "PCDestCity";
        public static final String PCDestState                             			= "PCDestState";
        public static final String PC3FreightAmt                             			= "PC3FreightAmt";
        public static final String PC3DutyAmt                             			= "PC3DutyAmt";
        public static final String PC3DestCountryCd                             			= "PC3DestCountryCd";
        public static final String PC3ShipFromZip                             			= "PC3ShipFromZip";
        public static final String PC3DiscAmt                             			= "PC3DiscAmt";
        public static final String PC3VATtaxAmt                             			= "PC3VATtaxAmt";
        public static final String PC3VATtaxRate                             			= "PC3VATtaxRate";
        public static final String PC3AltTaxInd                             			= "PC3AltTaxInd";
        public static final String PC3AltTaxAmt                             			= "PC3AltTaxAmt";
        /**
         * This count name has no prefix ("PC3LineItemCount"). Each line-item name in the nested
         * PC3LineItemArray class instead carries the two-level "PC3LineItemArray.PC3LineItem."
         * prefix.
         */
        public static final String PC3LineItemCount                             			= "PC3LineItemCount";
        /**
         * PartialAuthInd, UseStoredAAVInd and AccountUpdaterEligibility sit together here. Only
         * the first of these appears in this group alone.
         */
        public static final String PartialAuthInd                             			= "PartialAuthInd";
        public static final String AccountUpdaterEligibility                             			= "AccountUpdaterEligibility";
        public static final String UseStoredAAVInd                             			= "UseStoredAAVInd";
        public static final String ECPActionCode                             			= "ECPActionCode";
        public static final String ECPCheckSerialNumber                             			= "ECPCheckSerialNumber";
        public static final String ECPTerminalCity                             			= "ECPTerminalCity";
        public static final String ECPTerminalState                             			= "ECPTerminalState";
        public static final String ECPImageReferenceNumber                             			= "ECPImageReferenceNumber";
        public static final String CustomerAni                             			= "CustomerAni";
        public static final String AVSPhoneType                             			= "AVSPhoneType";
        public static final String AVSDestPhoneType                             			= "AVSDestPhoneType";
        public static final String CustomerEmail                             			= "CustomerEmail";
        public static final String CustomerIpAddress                             			= "CustomerIpAddress";
        public static final String EmailAddressSubtype                             			= "EmailAddressSubtype";
        public static final String CustomerBrowserName                             			= "CustomerBrowserName";
        public static final String ShippingMethod                             			= "ShippingMethod";
        /**
         * CardIndicators, PaymentInd, TxnSurchargeAmt, PaymentActionInd and AEVV are declared in
         * no other group.
         */
        public static final String CardIndicators                             			= "CardIndicators";
        public static final String EUDDBankBranchCode                             			= "EUDDBankBranchCode";
        public static final String EUDDIBAN                             			= "EUDDIBAN";
        public static final String EUDDBIC                             			= "EUDDBIC";
        public static final String EUDDMandateSignatureDate                             			= "EUDDMandateSignatureDate";
        public static final String EUDDMandateID                             			= "EUDDMandateID";
        public static final String EUDDMandateType                             			= "EUDDMandateType";
        public static final String PaymentInd                             			= "PaymentInd";
        public static final String TxnSurchargeAmt                             			= "TxnSurchargeAmt";
        public static final String PaymentActionInd                             			= "PaymentActionInd";
        public static final String DPANInd                             			= "DPANInd";
        public static final String AEVV                             			= "AEVV";
        public static final String DWWalletID                             			= "DWWalletID";
        public static final String DWSLI                             			= "DWSLI";
        public static final String DWIncentiveInd                             			= "DWIncentiveInd";
        public static final String DigitalWalletType                             			= "DigitalWalletType";
        /**
         * The four PR names run to PRLastName and exist only in this group.
         */
        public static final String PRBirthDate                             			= "PRBirthDate";
        public static final String PRMaskedAccountNumber                             			= "PRMaskedAccountNumber";
        public static final String PRPartialPostalCode                             			= "PRPartialPostalCode";
        public static final String PRLastName                             			= "PRLastName";
        public static final String TokenRequestorID                             			= "TokenRequestorID";
        /**
         * There are thirteen PCard names in this group, including PCardNationalTaxRate and
         * PCardLocalTaxAmount, which are declared after DigitalTokenCryptogram. MarkForCapture has
         * the first eleven but neither of those two. Declaration order has no effect on any value.
         */
        public static final String PCardRequestorName                             			= "PCardRequestorName";
        public static final String PCardLocalTaxRate                             			= "PCardLocalTaxRate";
        public static final String PCardNationalTax                             			= "PCardNationalTax";
        public static final String PCardPstTaxRegNumber                             			= "PCardPstTaxRegNumber";
        public static final String PCardCustomerVatRegNumber                             			= "PCardCustomerVatRegNumber";
        public static final String PCardMerchantVatRegNumber                             			= "PCardMerchantVatRegNumber";
        public static final String PCardTotalTaxAmount                             			= "PCardTotalTaxAmount";
        public static final String PCardDtlTaxAmount1Ind                             			= "PCardDtlTaxAmount1Ind";
        public static final String PCardDtlTaxAmount1                             			= "PCardDtlTaxAmount1";
        public static final String PCardDtlTaxAmount2Ind                             			= "PCardDtlTaxAmount2Ind";
        public static final String PCardDtlTaxAmount2                             			= "PCardDtlTaxAmount2";
        public static final String DigitalTokenCryptogram                             			= "DigitalTokenCryptogram";
        public static final String PCardNationalTaxRate                             			= "PCardNationalTaxRate";
        public static final String PCardLocalTaxAmount                             			= "PCardLocalTaxAmount";
        /**
         * The seventeen EWS names, from here to EWSIDState, occur only in NewOrder.
         */
        public static final String EWSFirstName                             			= "EWSFirstName";
        public static final String EWSMiddleName                             			= "EWSMiddleName";
        public static final String EWSLastName                             			= "EWSLastName";
        public static final String EWSBusinessName                             			= "EWSBusinessName";
        public static final String EWSAddressLine1                             			= "EWSAddressLine1";
        public static final String EWSAddressLine2                             			= "EWSAddressLine2";
        public static final String EWSCity                             			= "EWSCity";
        public static final String EWSState                             			= "EWSState";
        public static final String EWSZip                             			= "EWSZip";
        public static final String EWSPhoneType                             			= "EWSPhoneType";
        public static final String EWSPhoneNumber                             			= "EWSPhoneNumber";
        public static final String EWSCheckSerialNumber                             			= "EWSCheckSerialNumber";
        public static final String EWSSSNTIN                             			= "EWSSSNTIN";
        public static final String EWSDOB                             			= "EWSDOB";
        public static final String EWSIDType                             			= "EWSIDType";
        public static final String EWSIDNumber                             			= "EWSIDNumber";
        public static final String EWSIDState                             			= "EWSIDState";
        /**
         * ECPSameDayInd, ECPReDepositFreq and ECPReDepositInd appear in no other group.
         */
        public static final String ECPSameDayInd                             			= "ECPSameDayInd";
        public static final String ECPReDepositFreq                             			= "ECPReDepositFreq";
        public static final String ECPReDepositInd                             			= "ECPReDepositInd";
        /**
         * The six FX names, from FXOptoutInd to FXSettlementCurrency, exist only here.
         */
        public static final String FXOptoutInd                             			= "FXOptoutInd";
        public static final String FXRateHandlingInd                             			= "FXRateHandlingInd";
        public static final String FXRateID                             			= "FXRateID";
        public static final String FXExchangeRate                             			= "FXExchangeRate";
        public static final String FXPresentmentCurrency                             			= "FXPresentmentCurrency";
        public static final String FXSettlementCurrency                             			= "FXSettlementCurrency";
        /**
         * MITStoredCredentialInd has no counterpart in Profile, which shares the other two MIT
         * names.
         */
        public static final String MITMsgType                             			= "MITMsgType";
        public static final String MITStoredCredentialInd                             			= "MITStoredCredentialInd";
        public static final String MITSubmittedTransactionID                             			= "MITSubmittedTransactionID";
        /**
         * This group has both the unprefixed "PinlessDebitTxnType" and, through its nested
         * FraudAnalysis class, "FraudAnalysis.PinlessDebitTxnType". The qualifying name decides
         * which of the two strings is used.
         */
        public static final String PinlessDebitTxnType                             			= "PinlessDebitTxnType";
        public static final String PinlessDebitMerchantUrl                             			= "PinlessDebitMerchantUrl";
        /**
         * RtauOptOutInd and PymtBrandProgramCode are the last unprefixed names in NewOrder and are
         * declared nowhere else.
         */
        public static final String RtauOptOutInd                             			= "RtauOptOutInd";
        public static final String PymtBrandProgramCode                             			= "PymtBrandProgramCode";
        
        /**
         * The third copy of the FraudAnalysis names. The values leave out NewOrder, so they equal
         * the other two copies exactly.
         */
        public class FraudAnalysis{
            
            public static final String FraudScoreIndicator = "FraudAnalysis.FraudScoreIndicator";
            public static final String RulesTrigger = "FraudAnalysis.RulesTrigger";
            public static final String SafetechMerchantID = "FraudAnalysis.SafetechMerchantID";
            public static final String KaptchaSessionID = "FraudAnalysis.KaptchaSessionID";
            public static final String WebsiteShortName = "FraudAnalysis.WebsiteShortName";
            public static final String CashValueOfFencibleItems = "FraudAnalysis.CashValueOfFencibleItems";
            public static final String CustomerDOB = "FraudAnalysis.CustomerDOB";
            public static final String CustomerGender = "FraudAnalysis.CustomerGender";
            public static final String CustomerDriverLicense = "FraudAnalysis.CustomerDriverLicense";
            public static final String CustomerID = "FraudAnalysis.CustomerID";
            public static final String CustomerIDCreationTime = "FraudAnalysis.CustomerIDCreationTime";
            public static final String KTTVersionNumber = "FraudAnalysis.KTTVersionNumber";
            public static final String KTTDataLength = "FraudAnalysis.KTTDataLength";
            public static final String KTTDataString = "FraudAnalysis.KTTDataString";
            public static final String PinlessDebitTxnType                             			= "FraudAnalysis.PinlessDebitTxnType";
            public static final String PinlessDebitMerchantUrl                             			= "FraudAnalysis.PinlessDebitMerchantUrl";
        }
        
        /**
         * Declares no fields, only the PC3LineItem class. Its name survives only as the first
         * segment of the line-item strings.
         */
        public class PC3LineItemArray{
            /**
             * Sixteen names, each prefixed with the full two-segment path
             * "PC3LineItemArray.PC3LineItem.", which is 29 characters. The strings contain no item
             * number.
             */
            public class PC3LineItem{
                /**
                 * As a worked length, PC3DtlIndex gives a 40-character value: 29 for the prefix
                 * plus 11 for the identifier.
                 */
                public static final String PC3DtlIndex = "PC3LineItemArray.PC3LineItem.PC3DtlIndex";
                public static final String PC3DtlDesc = "PC3LineItemArray.PC3LineItem.PC3DtlDesc";
                public static final String PC3DtlProdCd = "PC3LineItemArray.PC3LineItem.PC3DtlProdCd";
                public static final String PC3DtlQty = "PC3LineItemArray.PC3LineItem.PC3DtlQty";
                public static final String PC3DtlUOM = "PC3LineItemArray.PC3LineItem.PC3DtlUOM";
                public static final String PC3DtlTaxAmt = "PC3LineItemArray.PC3LineItem.PC3DtlTaxAmt";
                public static final String PC3DtlTaxRate = "PC3LineItemArray.PC3LineItem.PC3DtlTaxRate";
                /**
                 * The lower-case "linetot" is kept exactly in the value, so a literal such as
                 * "PC3LineItemArray.PC3LineItem.PC3DtlLineTot" would not be equal.
                 */
                public static final String PC3Dtllinetot = "PC3LineItemArray.PC3LineItem.PC3Dtllinetot";
                public static final String PC3DtlDisc = "PC3LineItemArray.PC3LineItem.PC3DtlDisc";
                public static final String PC3DtlCommCd = "PC3LineItemArray.PC3LineItem.PC3DtlCommCd";
                public static final String PC3DtlUnitCost = "PC3LineItemArray.PC3LineItem.PC3DtlUnitCost";
                public static final String PC3DtlGrossNet = "PC3LineItemArray.PC3LineItem.PC3DtlGrossNet";
                public static final String PC3DtlTaxType = "PC3LineItemArray.PC3LineItem.PC3DtlTaxType";
                public static final String PC3DtlDiscInd = "PC3LineItemArray.PC3LineItem.PC3DtlDiscInd";
                public static final String PC3DtlDebitInd = "PC3LineItemArray.PC3LineItem.PC3DtlDebitInd";
                public static final String PC3DtlDiscountRate = "PC3LineItemArray.PC3LineItem.PC3DtlDiscountRate";
            }
        }
        
        /**
         * Eleven names prefixed with "SoftMerchantDescriptors." that are found only in NewOrder.
         * The identifiers keep their SMD stem after the prefix.
         */
        public class SoftMerchantDescriptors{
            
            public static final String SMDDBA   = "SoftMerchantDescriptors.SMDDBA";
            /**
             * Distinct from NewOrder.MerchantID: "SoftMerchantDescriptors.SMDMerchantID" differs
             * both in prefix and in the SMD stem.
             */
            public static final String SMDMerchantID   = "SoftMerchantDescriptors.SMDMerchantID";
            public static final String SMDContactInfo   = "SoftMerchantDescriptors.SMDContactInfo";
            public static final String SMDStreet   = "SoftMerchantDescriptors.SMDStreet";
            public static final String SMDCity   = "SoftMerchantDescriptors.SMDCity";
            public static final String SMDRegion   = "SoftMerchantDescriptors.SMDRegion";
            public static final String SMDPostalCode   = "SoftMerchantDescriptors.SMDPostalCode";
            public static final String SMDCountryCode   = "SoftMerchantDescriptors.SMDCountryCode";
            public static final String SMDMCC   = "SoftMerchantDescriptors.SMDMCC";
            public static final String SMDEmail   = "SoftMerchantDescriptors.SMDEmail";
            public static final String SMDPhoneNumber   = "SoftMerchantDescriptors.SMDPhoneNumber";
        }
        
        
        
        
    }
    
    /**
     * Shares most of its names with NewOrder, including the same PC3LineItemArray.PC3LineItem
     * nesting and values, but has no FraudAnalysis or SoftMerchantDescriptors class.
     */
    public class MarkForCapture{
        
        public static final String OrbitalConnectionUsername   = "OrbitalConnectionUsername";
        public static final String OrbitalConnectionPassword   = "OrbitalConnectionPassword";
        /**
         * Five groups hold the unprefixed "OrderID": Reversal, Inquiry, FlexCache, NewOrder and
         * this one. SafetechFraudAnalysis.BaseElements holds "BaseElements.OrderID", which equals
         * none of them.
         */
        public static final String OrderID   = "OrderID";
        /**
         * "Amount" also appears unprefixed in FlexCache and NewOrder, and as "BaseElements.Amount"
         * in SafetechFraudAnalysis.BaseElements.
         */
        public static final String Amount = "Amount";
        public static final String TaxInd = "TaxInd";
        public static final String Tax = "Tax";
        public static final String BIN = "BIN";
        public static final String MerchantID = "MerchantID";
        public static final String TerminalID = "TerminalID";
        /**
         * TxRefNum matches the constants of the same name in Reversal, FlexCache and NewOrder.
         */
        public static final String TxRefNum                             			= "TxRefNum";
        public static final String PCOrderNum                             			= "PCOrderNum";
        public static final String PCDestZip                             			= "PCDestZip";
        public static final String PCDestName                             			= "PCDestName";
        public static final String PCDestAddress1                             			= "PCDestAddress1";
        public static final String PCDestAddress2                             			= "PCDestAddress2";
        public static final String PCDestCity                             			= "PCDestCity";
        public static final String PCDestState                             			= "PCDestState";
        /**
         * These four numbered names, Addn1 to Addn4, hold the same strings as their NewOrder
         * copies.
         */
        public static final String AMEXTranAdvAddn1                             			= "AMEXTranAdvAddn1";
        public static final String AMEXTranAdvAddn2                             			= "AMEXTranAdvAddn2";
        public static final String AMEXTranAdvAddn3                             			= "AMEXTranAdvAddn3";
        public static final String AMEXTranAdvAddn4                             			= "AMEXTranAdvAddn4";
        public static final String PC3FreightAmt                             			= "PC3FreightAmt";
        public static final String PC3DutyAmt                             			= "PC3DutyAmt";
        public static final String PC3DestCountryCd                             			= "PC3DestCountryCd";
        public static final String PC3ShipFromZip                             			= "PC3ShipFromZip";
        public static final String PC3DiscAmt                             			= "PC3DiscAmt";
        public static final String PC3VATtaxAmt                             			= "PC3VATtaxAmt";
        public static final String PC3VATtaxRate                             			= "PC3VATtaxRate";
        public static final String PC3AltTaxInd                             			= "PC3AltTaxInd";
        /**
         * PC3AltTaxID is declared only in MarkForCapture, between PC3AltTaxInd and PC3AltTaxAmt.
         */
        public static final String PC3AltTaxID                             			= "PC3AltTaxID";
        public static final String PC3AltTaxAmt                             			= "PC3AltTaxAmt";
        public static final String PC3LineItemCount                             			= "PC3LineItemCount";
        /**
         * These eleven PCard names equal the first eleven in NewOrder. PCardNationalTaxRate and
         * PCardLocalTaxAmount are not declared here.
         */
        public static final String PCardRequestorName                             			= "PCardRequestorName";
        public static final String PCardLocalTaxRate                             			= "PCardLocalTaxRate";
        public static final String PCardNationalTax                             			= "PCardNationalTax";
        public static final String PCardPstTaxRegNumber                             			= "PCardPstTaxRegNumber";
        public static final String PCardCustomerVatRegNumber                             			= "PCardCustomerVatRegNumber";
        public static final String PCardMerchantVatRegNumber                             			= "PCardMerchantVatRegNumber";
        public static final String PCardTotalTaxAmount                             			= "PCardTotalTaxAmount";
        public static final String PCardDtlTaxAmount1Ind                             			= "PCardDtlTaxAmount1Ind";
        public static final String PCardDtlTaxAmount1                             			= "PCardDtlTaxAmount1";
        public static final String PCardDtlTaxAmount2Ind                             			= "PCardDtlTaxAmount2Ind";
        public static final String PCardDtlTaxAmount2                             			= "PCardDtlTaxAmount2";
        /**
         * PinlessDebitTotalShpmnt appears only in this group. MarkForCapture has no
         * PinlessDebitTxnType or PinlessDebitMerchantUrl.
         */
        public static final String PinlessDebitTotalShpmnt                             			= "PinlessDebitTotalShpmnt";
        
        /**
         * Same shape and values as NewOrder.PC3LineItemArray. Because the prefix stops at
         * PC3LineItemArray, this group's PC3DtlQty and NewOrder's are the same interned string.
         */
        public class PC3LineItemArray{
            /**
             * All sixteen values match NewOrder's PC3LineItem one for one, including the
             * lower-case PC3Dtllinetot.
             */
            public class PC3LineItem{
                /**
                 * Nothing ties these values to the NewOrder.PC3LineItemArray.PC3LineItem copies at
                 * compile time. Keeping the two classes equal means editing each literal in both
                 * places.
                 */
                public static final String PC3DtlIndex = "PC3LineItemArray.PC3LineItem.PC3DtlIndex";
                public static final String PC3DtlDesc = "PC3LineItemArray.PC3LineItem.PC3DtlDesc";
                public static final String PC3DtlProdCd = "PC3LineItemArray.PC3LineItem.PC3DtlProdCd";
                public static final String PC3DtlQty = "PC3LineItemArray.PC3LineItem.PC3DtlQty";
                public static final String PC3DtlUOM = "PC3LineItemArray.PC3LineItem.PC3DtlUOM";
                public static final String PC3DtlTaxAmt = "PC3LineItemArray.PC3LineItem.PC3DtlTaxAmt";
                public static final String PC3DtlTaxRate = "PC3LineItemArray.PC3LineItem.PC3DtlTaxRate";
                public static final String PC3Dtllinetot = "PC3LineItemArray.PC3LineItem.PC3Dtllinetot";
                public static final String PC3DtlDisc = "PC3LineItemArray.PC3LineItem.PC3DtlDisc";
                public static final String PC3DtlCommCd = "PC3LineItemArray.PC3LineItem.PC3DtlCommCd";
                public static final String PC3DtlUnitCost = "PC3LineItemArray.PC3LineItem.PC3DtlUnitCost";
                public static final String PC3DtlGrossNet = "PC3LineItemArray.PC3LineItem.PC3DtlGrossNet";
                public static final String PC3DtlTaxType = "PC3LineItemArray.PC3LineItem.PC3DtlTaxType";
                public static final String PC3DtlDiscInd = "PC3LineItemArray.PC3LineItem.PC3DtlDiscInd";
                public static final String PC3DtlDebitInd = "PC3LineItemArray.PC3LineItem.PC3DtlDebitInd";
                public static final String PC3DtlDiscountRate = "PC3LineItemArray.PC3LineItem.PC3DtlDiscountRate";
            }
        }
        
        
    }
    
}
