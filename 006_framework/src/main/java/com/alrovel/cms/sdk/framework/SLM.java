/*
 * Defines the string keys that name fields of SLM records, grouped into nested classes: a
 * heartbeat, a new transaction, and the header, order, batch total, file total, trailer, response
 * and status records of a submission. Every member is a public static final String set from a
 * literal, so it is a compile-time constant. Callers read these keys without creating any
 * instance, and the compiler copies each value into the calling class. Fields declared directly in
 * HeartBeat, NewTransaction, SubmissionHeader, SubmissionBatchTotal, SubmissionTotal,
 * SubmissionTrailer, SubmissionResponse and SubmissionStatus hold bare names such as "PID".
 * SubmissionOrder's own fields, and the fields of the groups nested one level inside
 * NewTransaction or SubmissionOrder, carry their holding class's simple name as a prefix, as in
 * "BillToAddress.City". The three groups nested two levels deep carry both class names. There are
 * no methods, no mutable state and no required call order.
 */
package com.alrovel.cms.sdk.framework;

/**
 * The holder has only the implicit public no-argument constructor and no instance state. Its
 * nested classes are inner classes, not static nested ones. Their static fields compile because
 * each is a constant variable: a final String initialised from a literal. On older language levels
 * an inner class rejects any static member that is not of that form, so new members should follow
 * the same pattern. Reading a constant needs no SLM instance. Instantiating an inner class would
 * need one, but nothing here does that.
 */
public class  SLM {
	/**
	 * Holds two bare keys with no group prefix. A caller gets "SequenceNumber" from
	 * SLM.HeartBeat.SequenceNumber and "CurrentGMTTime" from the other field. Because the values
	 * are unqualified, a caller that needs to keep them apart from keys of other records must do
	 * so by some means other than the string itself.
	 */
	public class HeartBeat {
		public static final String SequenceNumber = "SequenceNumber";
		public static final String CurrentGMTTime = "CurrentGMTTime";
	}
	
	/**
	 * The eleven keys declared directly here are bare names such as "Amount" and
	 * "MerchantOrderNumber". SubmissionOrder declares all eleven of these field names too, but
	 * there each value carries the "SubmissionOrder." prefix. So SLM.NewTransaction.Amount yields
	 * "Amount", while SLM.SubmissionOrder.Amount yields "SubmissionOrder.Amount". Picking the
	 * wrong enclosing class gives a different key. The nested groups below are not prefixed with
	 * "NewTransaction.".
	 */
	public class NewTransaction {
		public static final String MerchantOrderNumber = "MerchantOrderNumber";
		public static final String MethodOfPayment = "MethodOfPayment";
		public static final String AccountNumber = "AccountNumber";
		public static final String ExpirationDate = "ExpirationDate";
		public static final String DivisionNumber = "DivisionNumber";
		public static final String Amount = "Amount";
		public static final String CurrencyCode = "CurrencyCode";
		public static final String TransactionType = "TransactionType";
		public static final String EncryptionFlag = "EncryptionFlag";
		public static final String PaymentIndicator = "PaymentIndicator";
		public static final String ActionCode = "ActionCode";

		/**
		 * Two keys. The first field has the same simple name as its class, which Java allows
		 * because fields and types live in separate namespaces. That field yields
		 * "CustomerANI.CustomerANI": the class name is written once as the prefix and once as the
		 * field part. The same doubled pattern recurs in several other one-field groups below.
		 */
		public class CustomerANI {
			public static final String CustomerANI = "CustomerANI.CustomerANI";
			public static final String CustomerIIDigits = "CustomerANI.CustomerIIDigits";
		}

		/**
		 * Nine address-style keys: TelephoneType, TelephoneNumber, NameText, AddressLine1,
		 * AddressLine2, CountryCode, City, State and PostalCode. EmployerAddress,
		 * GifteeInformation, ShipToAddress and PersonalGuarantorAddress declare the same nine
		 * field names. A field name alone therefore does not identify a key; only the enclosing
		 * class sets the prefix. For example, City here is "BillToAddress.City", but in
		 * ShipToAddress it is "ShipToAddress.City".
		 */
		public class BillToAddress {
			public static final String TelephoneType = "BillToAddress.TelephoneType";
			public static final String TelephoneNumber = "BillToAddress.TelephoneNumber";
			public static final String NameText = "BillToAddress.NameText";
			public static final String AddressLine1 = "BillToAddress.AddressLine1";
			public static final String AddressLine2 = "BillToAddress.AddressLine2";
			public static final String CountryCode = "BillToAddress.CountryCode";
			public static final String City = "BillToAddress.City";
			public static final String State = "BillToAddress.State";
			public static final String PostalCode = "BillToAddress.PostalCode";
		}

		/**
		 * The trailing digit belongs to the class name, so it also appears in the key prefix. This
		 * group's single key is "AdditionalAuthenticationData1.AuthenticationType". The groups
		 * numbered 2 and 3 below hold different field names, not a continuation of this one.
		 */
		public class AdditionalAuthenticationData1 {
			public static final String AuthenticationType = "AdditionalAuthenticationData1.AuthenticationType";
		}

		/**
		 * Two keys under the prefix ending in 2. Two extension groups under SubmissionOrder
		 * declare the same two field names, ProgramProtocol and DirectoryServerTransactionID,
		 * under their own prefixes. Those strings therefore differ from these, even though the
		 * Java field names match.
		 */
		public class AdditionalAuthenticationData2 {
			public static final String ProgramProtocol = "AdditionalAuthenticationData2.ProgramProtocol";
			public static final String DirectoryServerTransactionID = "AdditionalAuthenticationData2.DirectoryServerTransactionID";
		}

		/**
		 * A single key. The field name UCAFCollectionIndicator also appears in two numbered
		 * extension groups under SubmissionOrder, where it yields different strings. A third
		 * extension group spells a similar field as UCAFCollectionInd.
		 */
		public class AdditionalAuthenticationData3 {
			public static final String UCAFCollectionIndicator = "AdditionalAuthenticationData3.UCAFCollectionIndicator";
		}

		/**
		 * Uses the same nine address field names as BillToAddress, only under the
		 * "EmployerAddress." prefix, so EmployerAddress.City yields "EmployerAddress.City".
		 * SubmissionOrder's AddressRecordEmployerInfo keeps just four keys, with a single
		 * AddressLine instead of AddressLine1 and AddressLine2, and has no City, State or
		 * PostalCode.
		 */
		public class EmployerAddress {
			public static final String TelephoneType = "EmployerAddress.TelephoneType";
			public static final String TelephoneNumber = "EmployerAddress.TelephoneNumber";
			public static final String NameText = "EmployerAddress.NameText";
			public static final String AddressLine1 = "EmployerAddress.AddressLine1";
			public static final String AddressLine2 = "EmployerAddress.AddressLine2";
			public static final String CountryCode = "EmployerAddress.CountryCode";
			public static final String City = "EmployerAddress.City";
			public static final String State = "EmployerAddress.State";
			public static final String PostalCode = "EmployerAddress.PostalCode";
		}

		/**
		 * The nine address field names again, under "GifteeInformation.". SubmissionOrder's
		 * counterpart group, AddressRecordGiftRecipientInfo, has a different prefix and only four
		 * keys. So converting a value from one record layout to the other cannot be done by
		 * swapping the prefix alone.
		 */
		public class GifteeInformation {
			public static final String TelephoneType = "GifteeInformation.TelephoneType";
			public static final String TelephoneNumber = "GifteeInformation.TelephoneNumber";
			public static final String NameText = "GifteeInformation.NameText";
			public static final String AddressLine1 = "GifteeInformation.AddressLine1";
			public static final String AddressLine2 = "GifteeInformation.AddressLine2";
			public static final String CountryCode = "GifteeInformation.CountryCode";
			public static final String City = "GifteeInformation.City";
			public static final String State = "GifteeInformation.State";
			public static final String PostalCode = "GifteeInformation.PostalCode";
		}

		/**
		 * A single key with the doubled "CustomerHostName.CustomerHostName" form. SubmissionOrder
		 * has AddressRecordCustomerHostName with the same field name under a longer prefix.
		 */
		public class CustomerHostName {
			public static final String CustomerHostName = "CustomerHostName.CustomerHostName";
		}

		/**
		 * The field name AddressSubType has a capital T. CustomerEmailAddress just below spells it
		 * AddressSubtype with a lowercase t. Both Java identifiers and key strings are
		 * case-sensitive, so the two are not interchangeable.
		 */
		public class IPAddress {
			public static final String AddressSubType = "IPAddress.AddressSubType";
			public static final String CustomerIPAddress = "IPAddress.CustomerIPAddress";
		}

		/**
		 * Two keys. The email field here is named EmailAddress, and the subtype field uses the
		 * lowercase-t spelling. SubmissionOrder's AddressRecordCustomerEmailAddress instead names
		 * its fields AddressSubType and CustomerEmailAddress.
		 */
		public class CustomerEmailAddress {
			public static final String AddressSubtype = "CustomerEmailAddress.AddressSubtype";
			public static final String EmailAddress = "CustomerEmailAddress.EmailAddress";
		}

		/**
		 * A single doubled key. The SubmissionOrder counterpart adds a second key named Default
		 * beside the browser name.
		 */
		public class CustomerBrowserName {
			public static final String CustomerBrowserName = "CustomerBrowserName.CustomerBrowserName";
		}

		/**
		 * The nine address field names under "ShipToAddress.". The ship-to name split into first
		 * and last names lives in a separate group, FormattedShipToName. A caller that needs both
		 * the address and the split name reads from two classes.
		 */
		public class ShipToAddress {
			public static final String TelephoneType = "ShipToAddress.TelephoneType";
			public static final String TelephoneNumber = "ShipToAddress.TelephoneNumber";
			public static final String NameText = "ShipToAddress.NameText";
			public static final String AddressLine1 = "ShipToAddress.AddressLine1";
			public static final String AddressLine2 = "ShipToAddress.AddressLine2";
			public static final String CountryCode = "ShipToAddress.CountryCode";
			public static final String City = "ShipToAddress.City";
			public static final String State = "ShipToAddress.State";
			public static final String PostalCode = "ShipToAddress.PostalCode";
		}

		/**
		 * Holds only two of the nine address field names, PostalCode and CountryCode. The prefix
		 * "PostalCodeOnlyAddress." keeps them separate from the BillToAddress and ShipToAddress
		 * keys of the same names. Declaration order has no effect on the values.
		 */
		public class PostalCodeOnlyAddress {
			public static final String PostalCode = "PostalCodeOnlyAddress.PostalCode";
			public static final String CountryCode = "PostalCodeOnlyAddress.CountryCode";
		}

		/**
		 * Eleven keys: six about shipping, terms, registration, type, category and pre-approval,
		 * then MerchantPromotionalCode, then four Customer...Change flags. Near-identical field
		 * names appear in the next group and in BillMeLaterInformation, but with differing
		 * spellings. Check the exact field name in each class before reusing code written against
		 * another.
		 */
		public class BillMeLater {
			public static final String ShippingCost = "BillMeLater.ShippingCost";
			public static final String TCVersion = "BillMeLater.TCVersion";
			public static final String CustomerRegistrationDate = "BillMeLater.CustomerRegistrationDate";
			public static final String CustomerTypeFlag = "BillMeLater.CustomerTypeFlag";
			public static final String ItemCategory = "BillMeLater.ItemCategory";
			public static final String PreApprovalInvitationNumber = "BillMeLater.PreApprovalInvitationNumber";
			public static final String MerchantPromotionalCode = "BillMeLater.MerchantPromotionalCode";
			public static final String CustomerPasswordChange = "BillMeLater.CustomerPasswordChange";
			public static final String CustomerBillingAddressChange = "BillMeLater.CustomerBillingAddressChange";
			public static final String CustomerEmailChange = "BillMeLater.CustomerEmailChange";
			public static final String CustomerHomePhoneChange = "BillMeLater.CustomerHomePhoneChange";
		}

		/**
		 * Ten keys. The first six field names match the previous group. This group then spells the
		 * promotion field MerchantPromotionCode rather than MerchantPromotionalCode, adds
		 * ProductType, SecretQuestionCode and SecretAnswer, and has none of the four
		 * Customer...Change flags.
		 */
		public class BillMeLaterPrivateLabel {
			public static final String ShippingCost = "BillMeLaterPrivateLabel.ShippingCost";
			public static final String TCVersion = "BillMeLaterPrivateLabel.TCVersion";
			public static final String CustomerRegistrationDate = "BillMeLaterPrivateLabel.CustomerRegistrationDate";
			public static final String CustomerTypeFlag = "BillMeLaterPrivateLabel.CustomerTypeFlag";
			public static final String ItemCategory = "BillMeLaterPrivateLabel.ItemCategory";
			public static final String PreApprovalInvitationNumber = "BillMeLaterPrivateLabel.PreApprovalInvitationNumber";
			public static final String MerchantPromotionCode = "BillMeLaterPrivateLabel.MerchantPromotionCode";
			public static final String ProductType = "BillMeLaterPrivateLabel.ProductType";
			public static final String SecretQuestionCode = "BillMeLaterPrivateLabel.SecretQuestionCode";
			public static final String SecretAnswer = "BillMeLaterPrivateLabel.SecretAnswer";
		}

		/**
		 * A single key. SubmissionOrder's ProductRecordStrongCustomerAuthentication declares the
		 * same field name, SCAExemptionIndicators, but under its own prefix, so the two strings
		 * differ.
		 */
		public class CustomerAuthenticationFormatIndicator {
			public static final String SCAExemptionIndicators = "CustomerAuthenticationFormatIndicator.SCAExemptionIndicators";
		}

		/**
		 * The field name puts the digits last, EligibilityFlag501c3, which is a valid Java
		 * identifier. The value follows the same order after the group prefix. The same field name
		 * recurs in ProductRecordSoftMerchantInformation003.
		 */
		public class TaxExemptCharity501c3FormatIndicator {
			public static final String EligibilityFlag501c3 = "TaxExemptCharity501c3FormatIndicator.EligibilityFlag501c3";
		}

		/**
		 * Four keys. CashBackAmount also appears in the CashBack group further down as
		 * "CashBack.CashBackAmount". That string differs from "PINBasedDebitOnly.CashBackAmount",
		 * so the two fields are distinct keys.
		 */
		public class PINBasedDebitOnly {
			public static final String EncryptedPinNumber = "PINBasedDebitOnly.EncryptedPinNumber";
			public static final String PinKeySequenceNumber = "PINBasedDebitOnly.PinKeySequenceNumber";
			public static final String AccountType = "PINBasedDebitOnly.AccountType";
			public static final String CashBackAmount = "PINBasedDebitOnly.CashBackAmount";
		}

		/**
		 * Two keys. RDFIBankID also appears in ExtensionRecordECP001 under SubmissionOrder. That
		 * group spells the method field ECPAuthMethod, where this one uses AuthorizationMethod.
		 */
		public class ElectronicCheck {
			public static final String RDFIBankID = "ElectronicCheck.RDFIBankID";
			public static final String AuthorizationMethod = "ElectronicCheck.AuthorizationMethod";
		}

		/**
		 * Three keys. The numbered group below repeats these three field names and adds three
		 * more, each with its own prefix. For example, CountryCode here yields
		 * "EuropeanDirectDebit.CountryCode", while in the next group it yields
		 * "EuropeanDirectDebit2.CountryCode".
		 */
		public class EuropeanDirectDebit {
			public static final String CountryCode = "EuropeanDirectDebit.CountryCode";
			public static final String BankSortCode = "EuropeanDirectDebit.BankSortCode";
			public static final String RIBCode = "EuropeanDirectDebit.RIBCode";
		}

		/**
		 * Six keys: the three from the group above plus BankBranchCode, IBAN and BIC.
		 * ExtensionRecordEUDD001 under SubmissionOrder holds these six field names plus
		 * MandateType, MandateID and SignatureDate.
		 */
		public class EuropeanDirectDebit2 {
			public static final String CountryCode = "EuropeanDirectDebit2.CountryCode";
			public static final String BankSortCode = "EuropeanDirectDebit2.BankSortCode";
			public static final String RIBCode = "EuropeanDirectDebit2.RIBCode";
			public static final String BankBranchCode = "EuropeanDirectDebit2.BankBranchCode";
			public static final String IBAN = "EuropeanDirectDebit2.IBAN";
			public static final String BIC = "EuropeanDirectDebit2.BIC";
		}

		/**
		 * Two keys. PartialRedemptionIndicatorFlag appears in three groups in total: here, in
		 * PartialAuthorization, and in a balance-inquiry product group under SubmissionOrder. Each
		 * yields a different string.
		 */
		public class GiftCard {
			public static final String PartialRedemptionIndicatorFlag = "GiftCard.PartialRedemptionIndicatorFlag";
			public static final String NumberOfCardsForBlockActivation = "GiftCard.NumberOfCardsForBlockActivation";
		}

		/**
		 * Two keys. ProductRecordFraud001 declares the same two field names in the opposite order.
		 * Order does not change any value, because every constant is set independently from its
		 * own literal.
		 */
		public class Fraud {
			public static final String CardSecurityPresence = "Fraud.CardSecurityPresence";
			public static final String CardSecurityValue = "Fraud.CardSecurityValue";
		}

		/**
		 * First and last name split out for the ship-to side. The bill-to equivalent is
		 * FormattedBillToName further down, which has the same two field names.
		 */
		public class FormattedShipToName {
			public static final String FirstName = "FormattedShipToName.FirstName";
			public static final String LastName = "FormattedShipToName.LastName";
		}

		/**
		 * A single key. ProductRecordLodging001 under SubmissionOrder holds Duration among fifteen
		 * fields.
		 */
		public class Lodging {
			public static final String Duration = "Lodging.Duration";
		}

		/**
		 * The bill-to counterpart of FormattedShipToName: the same two field names under a
		 * different prefix.
		 */
		public class FormattedBillToName {
			public static final String FirstName = "FormattedBillToName.FirstName";
			public static final String LastName = "FormattedBillToName.LastName";
		}

		/**
		 * A single key. The field name AccountholderAuthenticationValue also appears in
		 * UKDomesticMaestroAuthentication and in an extension group under SubmissionOrder, each
		 * time with a different prefix.
		 */
		public class MasterCardAuthentication {
			public static final String AccountholderAuthenticationValue = "MasterCardAuthentication.AccountholderAuthenticationValue";
		}

		/**
		 * A single doubled key, "MerchantEcho.MerchantEcho".
		 */
		public class MerchantEcho {
			public static final String MerchantEcho = "MerchantEcho.MerchantEcho";
		}

		/**
		 * A single key. The trailing 1 is part of the class name and of the prefix.
		 */
		public class Miscellaneous1 {
			public static final String DealerNumber = "Miscellaneous1.DealerNumber";
		}

		/**
		 * Five keys. InformationRecordOrderInformation001 under SubmissionOrder has these five
		 * field names plus TrackingNumber, MCC, SKU, NumberOfShipments and ShipperCode.
		 */
		public class OrderInformation1 {
			public static final String ProductDeliveryTypeIndicator = "OrderInformation1.ProductDeliveryTypeIndicator";
			public static final String ShippingCarrier = "OrderInformation1.ShippingCarrier";
			public static final String ShippingMethod = "OrderInformation1.ShippingMethod";
			public static final String OrderDate = "OrderInformation1.OrderDate";
			public static final String OrderTime = "OrderInformation1.OrderTime";
		}

		/**
		 * The numbered OrderInformation groups run from 1 to 7, and each holds unrelated field
		 * names. The digit only separates the prefixes; it does not mark a sequence of the same
		 * fields.
		 */
		public class OrderInformation2 {
			public static final String BillerReferenceNumber = "OrderInformation2.BillerReferenceNumber";
		}

		/**
		 * A single key. The SKU field also appears in InformationRecordOrderInformation001, where
		 * it yields a different string.
		 */
		public class OrderInformation3 {
			public static final String SKU = "OrderInformation3.SKU";
		}

		/**
		 * A single key, "OrderInformation4.EmployeeID".
		 */
		public class OrderInformation4 {
			public static final String EmployeeID = "OrderInformation4.EmployeeID";
		}

		/**
		 * Four keys, all starting with TC: TCIDNumber, TCVersionNumber, TCDate and TCTime.
		 */
		public class OrderInformation5 {
			public static final String TCIDNumber = "OrderInformation5.TCIDNumber";
			public static final String TCVersionNumber = "OrderInformation5.TCVersionNumber";
			public static final String TCDate = "OrderInformation5.TCDate";
			public static final String TCTime = "OrderInformation5.TCTime";
		}

		/**
		 * Five keys. ProductRecordShopWithPoints under SubmissionOrder has four of these field
		 * names: ProductCode, RewardsTransactionAmount, RewardsCurrency and ConversionRate. It has
		 * no trace-number field.
		 */
		public class OrderInformation6 {
			public static final String ProductCode = "OrderInformation6.ProductCode";
			public static final String RewardsTransactionAmount = "OrderInformation6.RewardsTransactionAmount";
			public static final String RewardsCurrency = "OrderInformation6.RewardsCurrency";
			public static final String ConversionRate = "OrderInformation6.ConversionRate";
			public static final String ShopwithPointsTraceNumber = "OrderInformation6.ShopwithPointsTraceNumber";
		}

		/**
		 * A single key. InformationRecordTransactionInformation001 under SubmissionOrder has the
		 * same field name, SurchargeAmount.
		 */
		public class OrderInformation7 {
			public static final String SurchargeAmount = "OrderInformation7.SurchargeAmount";
		}

		/**
		 * A single key, whose field name it shares with GiftCard above.
		 */
		public class PartialAuthorization {
			public static final String PartialRedemptionIndicatorFlag = "PartialAuthorization.PartialRedemptionIndicatorFlag";
		}

		/**
		 * Nine keys. SubmissionOrder's InformationRecordPersonalInformation001 holds comparable
		 * fields under shorter names such as CustomerDOB and CustomerYrsAtRes, and adds three
		 * CustomerDrivLic keys. Names do not line up one to one between the two classes.
		 */
		public class PersonalInformation {
			public static final String CustomerDateOfBirth = "PersonalInformation.CustomerDateOfBirth";
			public static final String CustomerSSN = "PersonalInformation.CustomerSSN";
			public static final String CurrencyType = "PersonalInformation.CurrencyType";
			public static final String GrossIncome = "PersonalInformation.GrossIncome";
			public static final String CustomerResidenceStatus = "PersonalInformation.CustomerResidenceStatus";
			public static final String CustomerYearsAtResidence = "PersonalInformation.CustomerYearsAtResidence";
			public static final String CustomerYearsAtEmployer = "PersonalInformation.CustomerYearsAtEmployer";
			public static final String CustomerCheckingAccount = "PersonalInformation.CustomerCheckingAccount";
			public static final String CustomerSavingAccount = "PersonalInformation.CustomerSavingAccount";
		}

		/**
		 * Four keys. Retail3 below declares the identical four field names; only its prefix
		 * differs. So Retail.SwipeData yields "Retail.SwipeData" while Retail3.SwipeData yields
		 * "Retail3.SwipeData". Retail2 in between holds three different fields.
		 */
		public class Retail {
			public static final String POSCapabilityCode = "Retail.POSCapabilityCode";
			public static final String POSEntryMode = "Retail.POSEntryMode";
			public static final String TrackIndicator = "Retail.TrackIndicator";
			public static final String SwipeData = "Retail.SwipeData";
		}

		/**
		 * Three keys, none shared with Retail or Retail3. MerchantCategoryCode recurs in many
		 * groups under SubmissionOrder, always with that group's own prefix.
		 */
		public class Retail2 {
			public static final String MerchantCategoryCode = "Retail2.MerchantCategoryCode";
			public static final String CATType = "Retail2.CATType";
			public static final String TerminalID = "Retail2.TerminalID";
		}

		/**
		 * The same four field names as Retail, under the "Retail3." prefix.
		 */
		public class Retail3 {
			public static final String POSCapabilityCode = "Retail3.POSCapabilityCode";
			public static final String POSEntryMode = "Retail3.POSEntryMode";
			public static final String TrackIndicator = "Retail3.TrackIndicator";
			public static final String SwipeData = "Retail3.SwipeData";
		}

		/**
		 * A single key. ReversalReason further down holds a different set of four fields.
		 */
		public class Reversal {
			public static final String SystemAssignedReferenceNumber = "Reversal.SystemAssignedReferenceNumber";
		}

		/**
		 * Eight keys ending in MerchantID and MerchantCategoryCode. The four numbered groups that
		 * follow replace MerchantID with MerchantSellerID. Groups 3 to 5 add more fields. Each
		 * group's strings carry its own numbered prefix.
		 */
		public class SoftMerchantInformation {
			public static final String DBA = "SoftMerchantInformation.DBA";
			public static final String Street = "SoftMerchantInformation.Street";
			public static final String City = "SoftMerchantInformation.City";
			public static final String Region = "SoftMerchantInformation.Region";
			public static final String PostalCode = "SoftMerchantInformation.PostalCode";
			public static final String CountryCode = "SoftMerchantInformation.CountryCode";
			public static final String MerchantID = "SoftMerchantInformation.MerchantID";
			public static final String MerchantCategoryCode = "SoftMerchantInformation.MerchantCategoryCode";
		}

		/**
		 * The same eight fields as the group above, except that MerchantSellerID takes the place
		 * of MerchantID.
		 */
		public class SoftMerchantInformation2 {
			public static final String DBA = "SoftMerchantInformation2.DBA";
			public static final String Street = "SoftMerchantInformation2.Street";
			public static final String City = "SoftMerchantInformation2.City";
			public static final String Region = "SoftMerchantInformation2.Region";
			public static final String PostalCode = "SoftMerchantInformation2.PostalCode";
			public static final String CountryCode = "SoftMerchantInformation2.CountryCode";
			public static final String MerchantSellerID = "SoftMerchantInformation2.MerchantSellerID";
			public static final String MerchantCategoryCode = "SoftMerchantInformation2.MerchantCategoryCode";
		}

		/**
		 * Ten keys: the eight of group 2 plus EmailAddress and TelephoneNumber.
		 */
		public class SoftMerchantInformation3 {
			public static final String DBA = "SoftMerchantInformation3.DBA";
			public static final String Street = "SoftMerchantInformation3.Street";
			public static final String City = "SoftMerchantInformation3.City";
			public static final String Region = "SoftMerchantInformation3.Region";
			public static final String PostalCode = "SoftMerchantInformation3.PostalCode";
			public static final String CountryCode = "SoftMerchantInformation3.CountryCode";
			public static final String MerchantSellerID = "SoftMerchantInformation3.MerchantSellerID";
			public static final String MerchantCategoryCode = "SoftMerchantInformation3.MerchantCategoryCode";
			public static final String EmailAddress = "SoftMerchantInformation3.EmailAddress";
			public static final String TelephoneNumber = "SoftMerchantInformation3.TelephoneNumber";
		}

		/**
		 * The same ten field names as group 3, under the "SoftMerchantInformation4." prefix.
		 */
		public class SoftMerchantInformation4 {
			public static final String DBA = "SoftMerchantInformation4.DBA";
			public static final String Street = "SoftMerchantInformation4.Street";
			public static final String City = "SoftMerchantInformation4.City";
			public static final String Region = "SoftMerchantInformation4.Region";
			public static final String PostalCode = "SoftMerchantInformation4.PostalCode";
			public static final String CountryCode = "SoftMerchantInformation4.CountryCode";
			public static final String MerchantSellerID = "SoftMerchantInformation4.MerchantSellerID";
			public static final String MerchantCategoryCode = "SoftMerchantInformation4.MerchantCategoryCode";
			public static final String EmailAddress = "SoftMerchantInformation4.EmailAddress";
			public static final String TelephoneNumber = "SoftMerchantInformation4.TelephoneNumber";
		}

		/**
		 * Eleven keys: the ten of groups 3 and 4 plus SENumber. This is the largest of the five
		 * numbered groups.
		 */
		public class SoftMerchantInformation5 {
			public static final String DBA = "SoftMerchantInformation5.DBA";
			public static final String Street = "SoftMerchantInformation5.Street";
			public static final String City = "SoftMerchantInformation5.City";
			public static final String Region = "SoftMerchantInformation5.Region";
			public static final String PostalCode = "SoftMerchantInformation5.PostalCode";
			public static final String CountryCode = "SoftMerchantInformation5.CountryCode";
			public static final String MerchantSellerID = "SoftMerchantInformation5.MerchantSellerID";
			public static final String MerchantCategoryCode = "SoftMerchantInformation5.MerchantCategoryCode";
			public static final String EmailAddress = "SoftMerchantInformation5.EmailAddress";
			public static final String TelephoneNumber = "SoftMerchantInformation5.TelephoneNumber";
			public static final String SENumber = "SoftMerchantInformation5.SENumber";
		}

		/**
		 * Two keys. ProductRecordTransit001 under SubmissionOrder declares the same two field
		 * names.
		 */
		public class TransitFormatIndicator1 {
			public static final String TransitTransTypeInd = "TransitFormatIndicator1.TransitTransTypeInd";
			public static final String TransportationModeInd = "TransitFormatIndicator1.TransportationModeInd";
		}

		/**
		 * Two keys. An extension group under SubmissionOrder repeats these two field names and
		 * adds an authentication-value field spelled AccountHolderAuthValue.
		 */
		public class UKDomesticMaestro {
			public static final String CardStartDate = "UKDomesticMaestro.CardStartDate";
			public static final String CardIssueNumber = "UKDomesticMaestro.CardIssueNumber";
		}

		/**
		 * Two keys. Several SubmissionOrder groups also declare a TransactionID field, each
		 * yielding its own string.
		 */
		public class VisaAuthentication {
			public static final String TransactionID = "VisaAuthentication.TransactionID";
			public static final String CardHolderAuthenticationVerificationValue = "VisaAuthentication.CardHolderAuthenticationVerificationValue";
		}

		/**
		 * A single key, with the same field name as the one in MasterCardAuthentication above but
		 * a different prefix.
		 */
		public class UKDomesticMaestroAuthentication {
			public static final String AccountholderAuthenticationValue = "UKDomesticMaestroAuthentication.AccountholderAuthenticationValue";
		}

		/**
		 * A single key. A payment product group under SubmissionOrder also has a PaymentType
		 * field, among six.
		 */
		public class Payment {
			public static final String PaymentType = "Payment.PaymentType";
		}

		/**
		 * Seventeen keys that overlap the two earlier eleven- and ten-key groups but use shorter
		 * spellings. TC stands where those have TCVersion, and the others become
		 * PreApprovalInviteNumber, MerchantPromoCode and CustomerBillAddressChange. The group adds
		 * IATANumber, CustomerAuthByMerchant and BackOfficeProcessing.
		 */
		public class BillMeLaterInformation {
			public static final String ShippingCost = "BillMeLaterInformation.ShippingCost";
			public static final String TC = "BillMeLaterInformation.TC";
			public static final String CustomerRegistrationDate = "BillMeLaterInformation.CustomerRegistrationDate";
			public static final String CustomerTypeFlag = "BillMeLaterInformation.CustomerTypeFlag";
			public static final String ItemCategory = "BillMeLaterInformation.ItemCategory";
			public static final String PreApprovalInviteNumber = "BillMeLaterInformation.PreApprovalInviteNumber";
			public static final String MerchantPromoCode = "BillMeLaterInformation.MerchantPromoCode";
			public static final String CustomerPasswordChange = "BillMeLaterInformation.CustomerPasswordChange";
			public static final String CustomerBillAddressChange = "BillMeLaterInformation.CustomerBillAddressChange";
			public static final String CustomerEmailChange = "BillMeLaterInformation.CustomerEmailChange";
			public static final String CustomerHomePhoneChange = "BillMeLaterInformation.CustomerHomePhoneChange";
			public static final String ProductType = "BillMeLaterInformation.ProductType";
			public static final String SecretQuestionCode = "BillMeLaterInformation.SecretQuestionCode";
			public static final String SecretAnswer = "BillMeLaterInformation.SecretAnswer";
			public static final String IATANumber = "BillMeLaterInformation.IATANumber";
			public static final String CustomerAuthByMerchant = "BillMeLaterInformation.CustomerAuthByMerchant";
			public static final String BackOfficeProcessing = "BillMeLaterInformation.BackOfficeProcessing";
		}

		/**
		 * Eleven keys about the business, including PIN and UserID. The administrator and loan
		 * details sit in the two groups that follow.
		 */
		public class Business {
			public static final String DBAName = "Business.DBAName";
			public static final String LegalName = "Business.LegalName";
			public static final String BusinessTelNumber = "Business.BusinessTelNumber";
			public static final String DBNumber = "Business.DBNumber";
			public static final String TaxIdNumber = "Business.TaxIdNumber";
			public static final String CategoryCode = "Business.CategoryCode";
			public static final String BusinessType = "Business.BusinessType";
			public static final String YearsInBusiness = "Business.YearsInBusiness";
			public static final String NumberOfEmployees = "Business.NumberOfEmployees";
			public static final String PIN = "Business.PIN";
			public static final String UserID = "Business.UserID";
		}

		/**
		 * Three keys.
		 */
		public class BusinessAdministrator {
			public static final String Title = "BusinessAdministrator.Title";
			public static final String BusinessTelephoneNumber = "BusinessAdministrator.BusinessTelephoneNumber";
			public static final String BusinessFaxNumber = "BusinessAdministrator.BusinessFaxNumber";
		}

		/**
		 * Twelve keys. The four ...PercentQualified fields (Lease, Supplies, Services, Other) are
		 * separate keys, each with its own string.
		 */
		public class BusinessLoan {
			public static final String PurchaseOrderNumber = "BusinessLoan.PurchaseOrderNumber";
			public static final String ApplicationID = "BusinessLoan.ApplicationID";
			public static final String LoanType = "BusinessLoan.LoanType";
			public static final String LeaseMasterAgreementID = "BusinessLoan.LeaseMasterAgreementID";
			public static final String LeasePurchaseOption = "BusinessLoan.LeasePurchaseOption";
			public static final String RequestedTerm = "BusinessLoan.RequestedTerm";
			public static final String RequestedAmountOfPayment = "BusinessLoan.RequestedAmountOfPayment";
			public static final String RequestedFrequency = "BusinessLoan.RequestedFrequency";
			public static final String LeasePercentQualified = "BusinessLoan.LeasePercentQualified";
			public static final String SuppliesPercentQualified = "BusinessLoan.SuppliesPercentQualified";
			public static final String ServicesPercentQualified = "BusinessLoan.ServicesPercentQualified";
			public static final String OtherPercentQualified = "BusinessLoan.OtherPercentQualified";
		}

		/**
		 * The nine address field names once more, under "PersonalGuarantorAddress.".
		 */
		public class PersonalGuarantorAddress {
			public static final String TelephoneType = "PersonalGuarantorAddress.TelephoneType";
			public static final String TelephoneNumber = "PersonalGuarantorAddress.TelephoneNumber";
			public static final String NameText = "PersonalGuarantorAddress.NameText";
			public static final String AddressLine1 = "PersonalGuarantorAddress.AddressLine1";
			public static final String AddressLine2 = "PersonalGuarantorAddress.AddressLine2";
			public static final String CountryCode = "PersonalGuarantorAddress.CountryCode";
			public static final String City = "PersonalGuarantorAddress.City";
			public static final String State = "PersonalGuarantorAddress.State";
			public static final String PostalCode = "PersonalGuarantorAddress.PostalCode";
		}

		/**
		 * A single key. Its numbering is independent of PersonalInformation, and
		 * PersonalInformation2 is declared later. Declaration order does not affect the values.
		 */
		public class PersonalInformation3 {
			public static final String PositionTitle = "PersonalInformation3.PositionTitle";
		}

		/**
		 * Three keys. ReversalReason below repeats these three field names and adds
		 * ReversalReasonCode.
		 */
		public class PriorAuthorization {
			public static final String ResponseDate = "PriorAuthorization.ResponseDate";
			public static final String AuthorizationCode = "PriorAuthorization.AuthorizationCode";
			public static final String DebitTraceNumber = "PriorAuthorization.DebitTraceNumber";
		}

		/**
		 * The field is spelled SubTypeFlag with a capital T. Some extension groups under
		 * SubmissionOrder spell it SubtypeFlag, so their keys differ in case as well as prefix.
		 */
		public class PaymentAction {
			public static final String SubTypeFlag = "PaymentAction.SubTypeFlag";
		}

		/**
		 * Six keys. The three color fields are each a distinct key.
		 */
		public class PageSetUp {
			public static final String LocaleCode = "PageSetUp.LocaleCode";
			public static final String PageStyle = "PageSetUp.PageStyle";
			public static final String BorderColorHeader = "PageSetUp.BorderColorHeader";
			public static final String BackgroundColorHeader = "PageSetUp.BackgroundColorHeader";
			public static final String BackgroundColorPayPage = "PageSetUp.BackgroundColorPayPage";
			public static final String HeaderImage = "PageSetUp.HeaderImage";
		}

		/**
		 * A single doubled key, "TokenID.TokenID".
		 */
		public class TokenID {
			public static final String TokenID = "TokenID.TokenID";
		}

		/**
		 * Four keys: two URL fields and two ship-address flags.
		 */
		public class URLAndAddressFlag {
			public static final String ReturnURL = "URLAndAddressFlag.ReturnURL";
			public static final String CancelURL = "URLAndAddressFlag.CancelURL";
			public static final String RequestConfirmShipAddress = "URLAndAddressFlag.RequestConfirmShipAddress";
			public static final String ShipAddressDisplay = "URLAndAddressFlag.ShipAddressDisplay";
		}

		/**
		 * A single key. ProductRecordVariousText001 under SubmissionOrder has the same field name.
		 */
		public class VariousText {
			public static final String TextMessage = "VariousText.TextMessage";
		}

		/**
		 * A single key. It is declared after PersonalInformation3, but order has no effect on the
		 * values.
		 */
		public class PersonalInformation2 {
			public static final String PayerID = "PersonalInformation2.PayerID";
		}

		/**
		 * A single key. ProductRecordPaymentAccountReference001 under SubmissionOrder has this
		 * field name plus PaymentAccountReferenceNumber.
		 */
		public class PARFormatIndicator1 {
			public static final String PARRequestIndicator = "PARFormatIndicator1.PARRequestIndicator";
		}

		/**
		 * Six keys. ProductRecordHealthCareIIAS001 under SubmissionOrder declares the identical
		 * six field names, only with its own prefix.
		 */
		public class HealthCareIIAS {
			public static final String QHPAmount = "HealthCareIIAS.QHPAmount";
			public static final String RXAmount = "HealthCareIIAS.RXAmount";
			public static final String VisionAmount = "HealthCareIIAS.VisionAmount";
			public static final String ClinicOtherAmount = "HealthCareIIAS.ClinicOtherAmount";
			public static final String DentalAmount = "HealthCareIIAS.DentalAmount";
			public static final String IIASFlag = "HealthCareIIAS.IIASFlag";
		}

		/**
		 * Three keys. An extension group under SubmissionOrder declares the same three field
		 * names.
		 */
		public class MoneyPak {
			public static final String OriginalTransactionID = "MoneyPak.OriginalTransactionID";
			public static final String ConfirmationID = "MoneyPak.ConfirmationID";
			public static final String MoneyPakAccountNumber = "MoneyPak.MoneyPakAccountNumber";
		}

		/**
		 * A single doubled key.
		 */
		public class AgreementDescription {
			public static final String AgreementDescription = "AgreementDescription.AgreementDescription";
		}

		/**
		 * A single key. Its field name matches one in PINBasedDebitOnly, but the prefix makes the
		 * string different.
		 */
		public class CashBack {
			public static final String CashBackAmount = "CashBack.CashBackAmount";
		}

		/**
		 * Two keys.
		 */
		public class MerchantDescriptor {
			public static final String SoftMerchantNameItemDescription = "MerchantDescriptor.SoftMerchantNameItemDescription";
			public static final String SoftMerchantCityCustomerServicePhoneNumber = "MerchantDescriptor.SoftMerchantCityCustomerServicePhoneNumber";
		}

		/**
		 * Four keys. The next group repeats these four field names and adds six more.
		 */
		public class FraudScoring1 {
			public static final String ReturnRulesTriggered = "FraudScoring1.ReturnRulesTriggered";
			public static final String SafetechMerchantID = "FraudScoring1.SafetechMerchantID";
			public static final String KaptchaSessionID = "FraudScoring1.KaptchaSessionID";
			public static final String WebSiteShortName = "FraudScoring1.WebSiteShortName";
		}

		/**
		 * Ten keys: the four of the group above plus six customer and item fields. SubmissionOrder
		 * splits the same ten field names across two input-data groups, four in the first and six
		 * in the second.
		 */
		public class FraudScoring2 {
			public static final String ReturnRulesTriggered = "FraudScoring2.ReturnRulesTriggered";
			public static final String SafetechMerchantID = "FraudScoring2.SafetechMerchantID";
			public static final String KaptchaSessionID = "FraudScoring2.KaptchaSessionID";
			public static final String WebSiteShortName = "FraudScoring2.WebSiteShortName";
			public static final String CashValueOfFencibleItems = "FraudScoring2.CashValueOfFencibleItems";
			public static final String CustomerDateOfBirth = "FraudScoring2.CustomerDateOfBirth";
			public static final String CustomerGender = "FraudScoring2.CustomerGender";
			public static final String CustomerDriversLicenseNumber = "FraudScoring2.CustomerDriversLicenseNumber";
			public static final String CustomerID = "FraudScoring2.CustomerID";
			public static final String CustomerIDCreationTime = "FraudScoring2.CustomerIDCreationTime";
		}

		/**
		 * A single key. SubmissionOrder's ProductRecordResponseInformation declares the same field
		 * name, EnhancedVerificationFlag.
		 */
		public class RequestInformation {
			public static final String EnhancedVerificationFlag = "RequestInformation.EnhancedVerificationFlag";
		}

		/**
		 * A single key, DataString.
		 */
		public class UserDefinedAndShoppingCart {
			public static final String DataString = "UserDefinedAndShoppingCart.DataString";
		}

		/**
		 * A single key. SubmissionOrder also has a SplitTenderIndicator declared directly on it,
		 * which yields "SubmissionOrder.SplitTenderIndicator".
		 */
		public class SplitTender {
			public static final String SplitTenderIndicator = "SplitTender.SplitTenderIndicator";
		}

		/**
		 * A single key named FormatVersion. The SubmissionOrder counterpart names its only field
		 * ProductRecordVersionNumber.
		 */
		public class CardTypeIndicator {
			public static final String FormatVersion = "CardTypeIndicator.FormatVersion";
		}

		/**
		 * Five keys. A product group under SubmissionOrder declares the same five field names.
		 */
		public class SafetechPageEncryption {
			public static final String SubscriberID = "SafetechPageEncryption.SubscriberID";
			public static final String FormatID = "SafetechPageEncryption.FormatID";
			public static final String IntegrityCheck = "SafetechPageEncryption.IntegrityCheck";
			public static final String KeyID = "SafetechPageEncryption.KeyID";
			public static final String PhaseID = "SafetechPageEncryption.PhaseID";
		}

		/**
		 * A single key. The SubmissionOrder counterpart adds PaymentDevice beside DeviceType.
		 */
		public class MobilePOSDeviceInformation {
			public static final String DeviceType = "MobilePOSDeviceInformation.DeviceType";
		}

		/**
		 * Four keys: the three of PriorAuthorization plus ReversalReasonCode. SubmissionOrder also
		 * declares ReversalReasonCode directly, as "SubmissionOrder.ReversalReasonCode".
		 */
		public class ReversalReason {
			public static final String ResponseDate = "ReversalReason.ResponseDate";
			public static final String AuthorizationCode = "ReversalReason.AuthorizationCode";
			public static final String DebitTraceNumber = "ReversalReason.DebitTraceNumber";
			public static final String ReversalReasonCode = "ReversalReason.ReversalReasonCode";
		}

		/**
		 * Three keys. The matching product group under SubmissionOrder keeps
		 * DigitalWalletIndicator and the wallet-ID field but replaces StagedDigitalWalletIndicator
		 * with WalletIndicator.
		 */
		public class DigitalWallet {
			public static final String DigitalWalletIndicator = "DigitalWallet.DigitalWalletIndicator";
			public static final String StagedDigitalWalletIndicator = "DigitalWallet.StagedDigitalWalletIndicator";
			public static final String MasterPassDigitalWalletID = "DigitalWallet.MasterPassDigitalWalletID";
		}

		/**
		 * Three keys. ProductRecordDebit001 under SubmissionOrder contains the same three field
		 * names among its six.
		 */
		public class ElectronicBenefitsTransfer {
			public static final String AccountType = "ElectronicBenefitsTransfer.AccountType";
			public static final String VoucherNumber = "ElectronicBenefitsTransfer.VoucherNumber";
			public static final String FoodConsumerNumber = "ElectronicBenefitsTransfer.FoodConsumerNumber";
		}

		/**
		 * A single doubled key. InformationRecordGoodsSold001 under SubmissionOrder has the same
		 * field name.
		 */
		public class GoodsSold {
			public static final String GoodsSold = "GoodsSold.GoodsSold";
		}

		/**
		 * Two keys. The corresponding extension group under SubmissionOrder has these two field
		 * names plus AuthenticationType and a response-code field.
		 */
		public class AmericanExpressAuthentication {
			public static final String AmericanExpressAuthenticationVerificationValue = "AmericanExpressAuthentication.AmericanExpressAuthenticationVerificationValue";
			public static final String TransactionID = "AmericanExpressAuthentication.TransactionID";
		}

		/**
		 * Three keys. ProductRecordDigitalPAN001 under SubmissionOrder declares the identical
		 * three field names.
		 */
		public class DigitalPAN {
			public static final String TokenAssuranceLevel = "DigitalPAN.TokenAssuranceLevel";
			public static final String AccountStatus = "DigitalPAN.AccountStatus";
			public static final String TokenRequestorID = "DigitalPAN.TokenRequestorID";
		}

		/**
		 * Four keys. ProductRecordRecipientData under SubmissionOrder has the same four field
		 * names.
		 */
		public class RecipientData {
			public static final String DateofBirthofPrimaryRecipient = "RecipientData.DateofBirthofPrimaryRecipient";
			public static final String MaskedAccountNumber = "RecipientData.MaskedAccountNumber";
			public static final String PartialPostalCode = "RecipientData.PartialPostalCode";
			public static final String LastNameofPrimaryRecipient = "RecipientData.LastNameofPrimaryRecipient";
		}

		/**
		 * Twelve keys. SubmissionOrder splits the same twelve field names across two product
		 * groups: six fee, reference and recipient fields in the first, and six sender fields in
		 * the second.
		 */
		public class DirectPay {
			public static final String BusinessApplicationIdentifier = "DirectPay.BusinessApplicationIdentifier";
			public static final String ServiceFee = "DirectPay.ServiceFee";
			public static final String ForeignExchangeMarkupFee = "DirectPay.ForeignExchangeMarkupFee";
			public static final String SenderReferenceNumber = "DirectPay.SenderReferenceNumber";
			public static final String SourceOfFunds = "DirectPay.SourceOfFunds";
			public static final String RecipientName = "DirectPay.RecipientName";
			public static final String SenderName = "DirectPay.SenderName";
			public static final String SenderAddress = "DirectPay.SenderAddress";
			public static final String SenderCity = "DirectPay.SenderCity";
			public static final String SenderState = "DirectPay.SenderState";
			public static final String SenderZipCode = "DirectPay.SenderZipCode";
			public static final String SenderCountryCode = "DirectPay.SenderCountryCode";
		}

		/**
		 * A single key named ChipData. The SubmissionOrder counterpart names its field
		 * ChipEMVDataString.
		 */
		public class ChipEMVData {
			public static final String ChipData = "ChipEMVData.ChipData";
		}

		/**
		 * A single key. ProductRecordDebit001 under SubmissionOrder also has a DebitRoutingData
		 * field.
		 */
		public class DebitRouting {
			public static final String DebitRoutingData = "DebitRouting.DebitRoutingData";
		}

		/**
		 * Two keys. The second field has the same simple name as its class, giving
		 * "PaymentDevice.PaymentDevice".
		 */
		public class PaymentDevice {
			public static final String RecordType = "PaymentDevice.RecordType";
			public static final String PaymentDevice = "PaymentDevice.PaymentDevice";
		}

		/**
		 * A single key, CAVV.
		 */
		public class DiscoverAuthentication {
			public static final String CAVV = "DiscoverAuthentication.CAVV";
		}

		/**
		 * Three keys including RecordType. An extension group under SubmissionOrder numbered 005
		 * declares the same three field names.
		 */
		public class JCBAuthentication {
			public static final String RecordType = "JCBAuthentication.RecordType";
			public static final String AEVV = "JCBAuthentication.AEVV";
			public static final String TransactionID = "JCBAuthentication.TransactionID";
		}

		/**
		 * The first of four numbered verification groups. This one holds five name-related keys,
		 * and the next holds eight address and phone keys. SubmissionOrder spreads comparable
		 * fields over five groups with different boundaries, so the numbering does not match
		 * across the two classes.
		 */
		public class ECPAdvancedVerification1 {
			public static final String RecordType = "ECPAdvancedVerification1.RecordType";
			public static final String FirstName = "ECPAdvancedVerification1.FirstName";
			public static final String LastName = "ECPAdvancedVerification1.LastName";
			public static final String MiddleNameOrInitial = "ECPAdvancedVerification1.MiddleNameOrInitial";
			public static final String BusinessName = "ECPAdvancedVerification1.BusinessName";
		}

		/**
		 * Eight keys, with the postal field spelled Zip. The SubmissionOrder group that holds the
		 * city and state spells it ZIP, so the two strings differ in case.
		 */
		public class ECPAdvancedVerification2 {
			public static final String RecordType = "ECPAdvancedVerification2.RecordType";
			public static final String AddressLine1 = "ECPAdvancedVerification2.AddressLine1";
			public static final String AddressLine2 = "ECPAdvancedVerification2.AddressLine2";
			public static final String City = "ECPAdvancedVerification2.City";
			public static final String State = "ECPAdvancedVerification2.State";
			public static final String Zip = "ECPAdvancedVerification2.Zip";
			public static final String PhoneType = "ECPAdvancedVerification2.PhoneType";
			public static final String Phone = "ECPAdvancedVerification2.Phone";
		}

		/**
		 * Two keys. CheckSerialNumber has no place in SubmissionOrder's product verification
		 * groups, but it appears in ExtensionRecordECP001 there.
		 */
		public class ECPAdvancedVerification3 {
			public static final String RecordType = "ECPAdvancedVerification3.RecordType";
			public static final String CheckSerialNumber = "ECPAdvancedVerification3.CheckSerialNumber";
		}

		/**
		 * Six keys. ProductRecordECPAdvancedVerification5 under SubmissionOrder declares the same
		 * six field names.
		 */
		public class ECPAdvancedVerification4 {
			public static final String RecordType = "ECPAdvancedVerification4.RecordType";
			public static final String TaxIdentificationNumber = "ECPAdvancedVerification4.TaxIdentificationNumber";
			public static final String DOB = "ECPAdvancedVerification4.DOB";
			public static final String IDType = "ECPAdvancedVerification4.IDType";
			public static final String IDNumber = "ECPAdvancedVerification4.IDNumber";
			public static final String IDState = "ECPAdvancedVerification4.IDState";
		}

		/**
		 * Six keys. ProductRecordCrossCurrency under SubmissionOrder has these six plus
		 * RecordType, DefaultRateIndicator and RateStatus, nine in all.
		 */
		public class CrossCurrency {
			public static final String OptOutIndicator = "CrossCurrency.OptOutIndicator";
			public static final String RateHandlingIndicator = "CrossCurrency.RateHandlingIndicator";
			public static final String RateIdentifier = "CrossCurrency.RateIdentifier";
			public static final String ExchangeRate = "CrossCurrency.ExchangeRate";
			public static final String PresentmentCurrency = "CrossCurrency.PresentmentCurrency";
			public static final String SettlementCurrency = "CrossCurrency.SettlementCurrency";
		}

		/**
		 * A single key, VersionInfo.
		 */
		public class Version {
			public static final String VersionInfo = "Version.VersionInfo";
		}

		/**
		 * Five keys. The first field shares its simple name with the class.
		 * ProductRecordMessageType under SubmissionOrder declares the same five field names.
		 */
		public class MessageType {
			public static final String MessageType = "MessageType.MessageType";
			public static final String StoredCredentialFlag = "MessageType.StoredCredentialFlag";
			public static final String SubmittedTransactionID = "MessageType.SubmittedTransactionID";
			public static final String ResponseTransactionID = "MessageType.ResponseTransactionID";
			public static final String OriginalTransactionAmount = "MessageType.OriginalTransactionAmount";
		}

		/**
		 * A single key. RealTimeAccountUpdaterType under SubmissionOrder has this field name plus
		 * four more.
		 */
		public class RealTimeAccountUpdater {
			public static final String BypassAccountUpdateRequest = "RealTimeAccountUpdater.BypassAccountUpdateRequest";
		}
	}

	/**
	 * Six bare keys. The first four strings, "PID", "PIDPassword", "SID" and "SIDPassword", are
	 * also the values of the same-named fields in SubmissionTrailer, SubmissionResponse and
	 * SubmissionStatus. These are the same strings, so a key alone cannot show which record it
	 * came from. MerchantSpace here is bare, unlike SubmissionOrder's prefixed MerchantSpace.
	 */
	public class SubmissionHeader {
		/**
		 * Equal by value to SubmissionTrailer.PID, SubmissionResponse.PID and
		 * SubmissionStatus.PID. String equals treats all four as the same key.
		 */
		public static final String PID = "PID";
		public static final String PIDPassword = "PIDPassword";
		public static final String SID = "SID";
		public static final String SIDPassword = "SIDPassword";
		public static final String AuthorizationLogIndicator = "AuthorizationLogIndicator";
		/**
		 * A bare "MerchantSpace". SubmissionOrder.MerchantSpace is
		 * "SubmissionOrder.MerchantSpace", so the two never compare equal.
		 */
		public static final String MerchantSpace = "MerchantSpace";
	}

	/**
	 * The nineteen keys declared directly here all carry the "SubmissionOrder." prefix, unlike the
	 * bare direct keys of NewTransaction. The nested groups below do not start with
	 * "SubmissionOrder."; each starts with its own class name, for example
	 * "MerchantDescriptorRecordCreditCard.MerchantState".
	 */
	public class SubmissionOrder {
		public static final String DivisionNumber = "SubmissionOrder.DivisionNumber";
		public static final String MerchantOrderNumber = "SubmissionOrder.MerchantOrderNumber";
		public static final String ActionCode = "SubmissionOrder.ActionCode";
		public static final String MethodOfPayment = "SubmissionOrder.MethodOfPayment";
		public static final String AccountNumber = "SubmissionOrder.AccountNumber";
		public static final String ExpirationDate = "SubmissionOrder.ExpirationDate";
		public static final String Amount = "SubmissionOrder.Amount";
		public static final String CurrencyCode = "SubmissionOrder.CurrencyCode";
		/**
		 * ProductRecordSplitShipment further down also has a ResponseReasonCode field. Its string
		 * is "ProductRecordSplitShipment.ResponseReasonCode", so the two do not collide.
		 */
		public static final String ResponseReasonCode = "SubmissionOrder.ResponseReasonCode";
		public static final String TransactionType = "SubmissionOrder.TransactionType";
		public static final String CardSecurityValueResponse = "SubmissionOrder.CardSecurityValueResponse";
		public static final String ResponseDate = "SubmissionOrder.ResponseDate";
		public static final String AuthVerCode = "SubmissionOrder.AuthVerCode";
		public static final String AVSAAVRespCode = "SubmissionOrder.AVSAAVRespCode";
		public static final String PaymentIndicator = "SubmissionOrder.PaymentIndicator";
		public static final String EncryptionFlag = "SubmissionOrder.EncryptionFlag";
		/**
		 * NewTransaction's SplitTender group has a field of this name too, yielding
		 * "SplitTender.SplitTenderIndicator". This string carries the order prefix instead.
		 */
		public static final String SplitTenderIndicator = "SubmissionOrder.SplitTenderIndicator";
		/**
		 * ReversalReason under NewTransaction has a same-named field that yields
		 * "ReversalReason.ReversalReasonCode".
		 */
		public static final String ReversalReasonCode = "SubmissionOrder.ReversalReasonCode";
		public static final String MerchantSpace = "SubmissionOrder.MerchantSpace";

		/**
		 * Three keys. The electronic-check descriptor group that follows uses different field
		 * names: MerchantName and EntryDescription.
		 */
		public class MerchantDescriptorRecordCreditCard {
			public static final String MerchantNameItemDescription = "MerchantDescriptorRecordCreditCard.MerchantNameItemDescription";
			public static final String MerchantCityCSRPhone = "MerchantDescriptorRecordCreditCard.MerchantCityCSRPhone";
			public static final String MerchantState = "MerchantDescriptorRecordCreditCard.MerchantState";
		}

		/**
		 * Two keys.
		 */
		public class MerchantDescriptorRecordElectronicCheck {
			public static final String MerchantName = "MerchantDescriptorRecordElectronicCheck.MerchantName";
			public static final String EntryDescription = "MerchantDescriptorRecordElectronicCheck.EntryDescription";
		}

		/**
		 * Two numbered keys, TAA1 and TAA2. The next group continues with TAA3 and TAA4. Two later
		 * numbered groups, 002 and 003, repeat these four field names, each adding a RecordType
		 * key.
		 */
		public class ExtensionRecordAMEX001 {
			public static final String TAA1 = "ExtensionRecordAMEX001.TAA1";
			public static final String TAA2 = "ExtensionRecordAMEX001.TAA2";
		}

		/**
		 * TAA3 and TAA4, continuing the numbering of the previous group under a new prefix.
		 */
		public class ExtensionRecordAMEX002 {
			public static final String TAA3 = "ExtensionRecordAMEX002.TAA3";
			public static final String TAA4 = "ExtensionRecordAMEX002.TAA4";
		}

		/**
		 * Fourteen keys. Group 004 further down holds a parallel set of fifteen. It adds
		 * RecordType, uses TransactionIdentifier for TransactionID, and has Accountholder...
		 * fields where this group has the CardHolder... fields, including
		 * CardHolderAuthenticationCap.
		 */
		public class ExtensionRecordAMEX003 {
			public static final String TransactionID = "ExtensionRecordAMEX003.TransactionID";
			public static final String POSCapabilityCode = "ExtensionRecordAMEX003.POSCapabilityCode";
			public static final String CardHolderAuthenticationCap = "ExtensionRecordAMEX003.CardHolderAuthenticationCap";
			public static final String CardCaptureCapability = "ExtensionRecordAMEX003.CardCaptureCapability";
			public static final String OperatingEnvironment = "ExtensionRecordAMEX003.OperatingEnvironment";
			public static final String CardHolderPresent = "ExtensionRecordAMEX003.CardHolderPresent";
			public static final String CardPresent = "ExtensionRecordAMEX003.CardPresent";
			public static final String POSEntryMode = "ExtensionRecordAMEX003.POSEntryMode";
			public static final String POSCardIDMethod = "ExtensionRecordAMEX003.POSCardIDMethod";
			public static final String CardHolderAuthenticationEntity = "ExtensionRecordAMEX003.CardHolderAuthenticationEntity";
			public static final String CardDataOutputCapability = "ExtensionRecordAMEX003.CardDataOutputCapability";
			public static final String TerminalOutputCapability = "ExtensionRecordAMEX003.TerminalOutputCapability";
			public static final String PINCaptureCapability = "ExtensionRecordAMEX003.PINCaptureCapability";
			public static final String AuthorizedAmount = "ExtensionRecordAMEX003.AuthorizedAmount";
		}

		/**
		 * Four keys. The two authentication fields in the NewTransaction group are named the same;
		 * this group adds AuthenticationType and AEVVResponseCode.
		 */
		public class ExtensionRecordAmericanExpressAuthentication {
			public static final String AmericanExpressAuthenticationVerificationValue = "ExtensionRecordAmericanExpressAuthentication.AmericanExpressAuthenticationVerificationValue";
			public static final String TransactionID = "ExtensionRecordAmericanExpressAuthentication.TransactionID";
			public static final String AuthenticationType = "ExtensionRecordAmericanExpressAuthentication.AuthenticationType";
			public static final String AEVVResponseCode = "ExtensionRecordAmericanExpressAuthentication.AEVVResponseCode";
		}

		/**
		 * Five keys.
		 */
		public class ExtensionRecordPrivateLabelBeneficial001 {
			public static final String CreditPlan = "ExtensionRecordPrivateLabelBeneficial001.CreditPlan";
			public static final String DepartmentCode = "ExtensionRecordPrivateLabelBeneficial001.DepartmentCode";
			public static final String SKUNumber = "ExtensionRecordPrivateLabelBeneficial001.SKUNumber";
			public static final String ItemDescription = "ExtensionRecordPrivateLabelBeneficial001.ItemDescription";
			public static final String StoreNumber = "ExtensionRecordPrivateLabelBeneficial001.StoreNumber";
		}

		/**
		 * Eleven keys, parallel to the eleven-key group in NewTransaction. Two fields are
		 * shortened here, CustomerRegDate and MerchantPromoCode.
		 */
		public class ExtensionRecordBillMeLater001 {
			public static final String ShippingCost = "ExtensionRecordBillMeLater001.ShippingCost";
			public static final String TCVersion = "ExtensionRecordBillMeLater001.TCVersion";
			public static final String CustomerRegDate = "ExtensionRecordBillMeLater001.CustomerRegDate";
			public static final String CustomerTypeFlag = "ExtensionRecordBillMeLater001.CustomerTypeFlag";
			public static final String ItemCategory = "ExtensionRecordBillMeLater001.ItemCategory";
			public static final String PreApprovalInvitationNumber = "ExtensionRecordBillMeLater001.PreApprovalInvitationNumber";
			public static final String MerchantPromoCode = "ExtensionRecordBillMeLater001.MerchantPromoCode";
			public static final String CustomerPasswordChange = "ExtensionRecordBillMeLater001.CustomerPasswordChange";
			public static final String CustomerBillingAddressChange = "ExtensionRecordBillMeLater001.CustomerBillingAddressChange";
			public static final String CustomerEmailChange = "ExtensionRecordBillMeLater001.CustomerEmailChange";
			public static final String CustomerHomePhoneChange = "ExtensionRecordBillMeLater001.CustomerHomePhoneChange";
		}

		/**
		 * Thirteen keys. The first ten follow the next-door group and the ten-key NewTransaction
		 * private-label group with short spellings. ExpirationDate, CreditLine and PromoOffer are
		 * added. This ExpirationDate yields a different string from
		 * SubmissionOrder.ExpirationDate.
		 */
		public class ExtensionRecordBillMeLaterPrivateLabel001 {
			public static final String ShippingCost = "ExtensionRecordBillMeLaterPrivateLabel001.ShippingCost";
			public static final String TCVersion = "ExtensionRecordBillMeLaterPrivateLabel001.TCVersion";
			public static final String CustomerRegDate = "ExtensionRecordBillMeLaterPrivateLabel001.CustomerRegDate";
			public static final String CustomerTypeFlag = "ExtensionRecordBillMeLaterPrivateLabel001.CustomerTypeFlag";
			public static final String ItemCategory = "ExtensionRecordBillMeLaterPrivateLabel001.ItemCategory";
			public static final String PreApprovalInvitationNumber = "ExtensionRecordBillMeLaterPrivateLabel001.PreApprovalInvitationNumber";
			public static final String MerchantPromoCode = "ExtensionRecordBillMeLaterPrivateLabel001.MerchantPromoCode";
			public static final String ProductType = "ExtensionRecordBillMeLaterPrivateLabel001.ProductType";
			public static final String SecretQuestionCode = "ExtensionRecordBillMeLaterPrivateLabel001.SecretQuestionCode";
			public static final String SecretAnswer = "ExtensionRecordBillMeLaterPrivateLabel001.SecretAnswer";
			public static final String ExpirationDate = "ExtensionRecordBillMeLaterPrivateLabel001.ExpirationDate";
			public static final String CreditLine = "ExtensionRecordBillMeLaterPrivateLabel001.CreditLine";
			public static final String PromoOffer = "ExtensionRecordBillMeLaterPrivateLabel001.PromoOffer";
		}

		/**
		 * Twenty-one keys, the largest of the card-services groups. It carries several POS fields
		 * and MerchantCategoryCode. Those field names recur in many sibling groups, so a key is
		 * identified only by its class.
		 */
		public class ExtensionRecordChaseCardServices001 {
			public static final String MerchantDirectRewardID = "ExtensionRecordChaseCardServices001.MerchantDirectRewardID";
			public static final String MerchantDirectPromoID = "ExtensionRecordChaseCardServices001.MerchantDirectPromoID";
			public static final String StoreNumber = "ExtensionRecordChaseCardServices001.StoreNumber";
			public static final String TransactionDate = "ExtensionRecordChaseCardServices001.TransactionDate";
			public static final String TransactionTime = "ExtensionRecordChaseCardServices001.TransactionTime";
			public static final String TicketNumber = "ExtensionRecordChaseCardServices001.TicketNumber";
			public static final String TerminalID = "ExtensionRecordChaseCardServices001.TerminalID";
			public static final String SalesTaxAmount = "ExtensionRecordChaseCardServices001.SalesTaxAmount";
			public static final String TotalTicketAmount = "ExtensionRecordChaseCardServices001.TotalTicketAmount";
			public static final String AlternatePayType1 = "ExtensionRecordChaseCardServices001.AlternatePayType1";
			public static final String AlternatePayType2 = "ExtensionRecordChaseCardServices001.AlternatePayType2";
			public static final String AlternatePayType3 = "ExtensionRecordChaseCardServices001.AlternatePayType3";
			public static final String POSCapabilityCode = "ExtensionRecordChaseCardServices001.POSCapabilityCode";
			public static final String POSEntryMode = "ExtensionRecordChaseCardServices001.POSEntryMode";
			public static final String POSAuthorizationSource = "ExtensionRecordChaseCardServices001.POSAuthorizationSource";
			public static final String POSCardIDMethod = "ExtensionRecordChaseCardServices001.POSCardIDMethod";
			public static final String POSConditionCode = "ExtensionRecordChaseCardServices001.POSConditionCode";
			public static final String AuthorizedAmount = "ExtensionRecordChaseCardServices001.AuthorizedAmount";
			public static final String MerchantCategoryCode = "ExtensionRecordChaseCardServices001.MerchantCategoryCode";
			public static final String MerchantPromoAmount = "ExtensionRecordChaseCardServices001.MerchantPromoAmount";
			public static final String MerchantPromoCredDebInd = "ExtensionRecordChaseCardServices001.MerchantPromoCredDebInd";
		}

		/**
		 * A single key, the only field of the 002 group.
		 */
		public class ExtensionRecordChaseCardServices002 {
			public static final String ExcludedAmount = "ExtensionRecordChaseCardServices002.ExcludedAmount";
		}

		/**
		 * Sixteen keys. The same sixteen field names, from POSCapabilityCode through
		 * SpendQualifiedIndicator, appear in ExtensionRecordChaseNetCredit and
		 * ExtensionRecordVisa001. Only the prefix tells the three sets apart.
		 */
		public class ExtensionRecordChaseNetSignaturePrepaidDebit {
			public static final String POSCapabilityCode = "ExtensionRecordChaseNetSignaturePrepaidDebit.POSCapabilityCode";
			public static final String POSEntryMode = "ExtensionRecordChaseNetSignaturePrepaidDebit.POSEntryMode";
			public static final String POSAuthSource = "ExtensionRecordChaseNetSignaturePrepaidDebit.POSAuthSource";
			public static final String POSCardIDMethod = "ExtensionRecordChaseNetSignaturePrepaidDebit.POSCardIDMethod";
			public static final String AuthCharacteristicIndicator = "ExtensionRecordChaseNetSignaturePrepaidDebit.AuthCharacteristicIndicator";
			public static final String TransactionID = "ExtensionRecordChaseNetSignaturePrepaidDebit.TransactionID";
			public static final String ValidationCode = "ExtensionRecordChaseNetSignaturePrepaidDebit.ValidationCode";
			public static final String AuthorizedAmount = "ExtensionRecordChaseNetSignaturePrepaidDebit.AuthorizedAmount";
			public static final String MerchCategoryCode = "ExtensionRecordChaseNetSignaturePrepaidDebit.MerchCategoryCode";
			public static final String TotalAuthAmount = "ExtensionRecordChaseNetSignaturePrepaidDebit.TotalAuthAmount";
			public static final String MarketSpecificDataIndicator = "ExtensionRecordChaseNetSignaturePrepaidDebit.MarketSpecificDataIndicator";
			public static final String CATType = "ExtensionRecordChaseNetSignaturePrepaidDebit.CATType";
			public static final String CardLevelResult = "ExtensionRecordChaseNetSignaturePrepaidDebit.CardLevelResult";
			public static final String PartialAuthIndicator = "ExtensionRecordChaseNetSignaturePrepaidDebit.PartialAuthIndicator";
			public static final String AuthorizationResponseCode = "ExtensionRecordChaseNetSignaturePrepaidDebit.AuthorizationResponseCode";
			public static final String SpendQualifiedIndicator = "ExtensionRecordChaseNetSignaturePrepaidDebit.SpendQualifiedIndicator";
		}

		/**
		 * Three keys. The same three field names appear in ExtensionRecordChaseNetAuthCredit and
		 * ExtensionRecordVisa002.
		 */
		public class ExtensionRecordChaseNetAuthSignaturePrepaidDebit {
			public static final String TransactionID = "ExtensionRecordChaseNetAuthSignaturePrepaidDebit.TransactionID";
			public static final String CAVV = "ExtensionRecordChaseNetAuthSignaturePrepaidDebit.CAVV";
			public static final String CAVVResponseCode = "ExtensionRecordChaseNetAuthSignaturePrepaidDebit.CAVVResponseCode";
		}

		/**
		 * Four keys under a very long prefix. The same four field names appear in
		 * ExtensionRecordChaseNetCreditPassengerTransportSupplementalItinerary and
		 * PassengerTransExtRecord3.
		 */
		public class ExtensionRecordChaseNetSignaturePrepaidDebitPassengerTransportSupplementalItinerary {
			public static final String ClearingSequenceNumber = "ExtensionRecordChaseNetSignaturePrepaidDebitPassengerTransportSupplementalItinerary.ClearingSequenceNumber";
			public static final String ClearingCount = "ExtensionRecordChaseNetSignaturePrepaidDebitPassengerTransportSupplementalItinerary.ClearingCount";
			public static final String TotalClearingAmount = "ExtensionRecordChaseNetSignaturePrepaidDebitPassengerTransportSupplementalItinerary.TotalClearingAmount";
			public static final String ComputerizedReservationSystem = "ExtensionRecordChaseNetSignaturePrepaidDebitPassengerTransportSupplementalItinerary.ComputerizedReservationSystem";
		}

		/**
		 * A single key. Two other groups, one for credit and one further down, declare the same
		 * DeferredAuthIndicator field name.
		 */
		public class ExtensionRecordChaseNetSignaturePrepaidDebitAuthorizationType {
			public static final String DeferredAuthIndicator = "ExtensionRecordChaseNetSignaturePrepaidDebitAuthorizationType.DeferredAuthIndicator";
		}

		/**
		 * The credit twin of the sixteen-key prepaid-debit group above: the same field names with
		 * this class as the prefix.
		 */
		public class ExtensionRecordChaseNetCredit {
			public static final String POSCapabilityCode = "ExtensionRecordChaseNetCredit.POSCapabilityCode";
			public static final String POSEntryMode = "ExtensionRecordChaseNetCredit.POSEntryMode";
			public static final String POSAuthSource = "ExtensionRecordChaseNetCredit.POSAuthSource";
			public static final String POSCardIDMethod = "ExtensionRecordChaseNetCredit.POSCardIDMethod";
			public static final String AuthCharacteristicIndicator = "ExtensionRecordChaseNetCredit.AuthCharacteristicIndicator";
			public static final String TransactionID = "ExtensionRecordChaseNetCredit.TransactionID";
			public static final String ValidationCode = "ExtensionRecordChaseNetCredit.ValidationCode";
			public static final String AuthorizedAmount = "ExtensionRecordChaseNetCredit.AuthorizedAmount";
			public static final String MerchCategoryCode = "ExtensionRecordChaseNetCredit.MerchCategoryCode";
			public static final String TotalAuthAmount = "ExtensionRecordChaseNetCredit.TotalAuthAmount";
			public static final String MarketSpecificDataIndicator = "ExtensionRecordChaseNetCredit.MarketSpecificDataIndicator";
			public static final String CATType = "ExtensionRecordChaseNetCredit.CATType";
			public static final String CardLevelResult = "ExtensionRecordChaseNetCredit.CardLevelResult";
			public static final String PartialAuthIndicator = "ExtensionRecordChaseNetCredit.PartialAuthIndicator";
			public static final String AuthorizationResponseCode = "ExtensionRecordChaseNetCredit.AuthorizationResponseCode";
			public static final String SpendQualifiedIndicator = "ExtensionRecordChaseNetCredit.SpendQualifiedIndicator";
		}

		/**
		 * The credit twin of the three-key authentication group above.
		 */
		public class ExtensionRecordChaseNetAuthCredit {
			public static final String TransactionID = "ExtensionRecordChaseNetAuthCredit.TransactionID";
			public static final String CAVV = "ExtensionRecordChaseNetAuthCredit.CAVV";
			public static final String CAVVResponseCode = "ExtensionRecordChaseNetAuthCredit.CAVVResponseCode";
		}

		/**
		 * The credit twin of the four-key itinerary group above.
		 */
		public class ExtensionRecordChaseNetCreditPassengerTransportSupplementalItinerary {
			public static final String ClearingSequenceNumber = "ExtensionRecordChaseNetCreditPassengerTransportSupplementalItinerary.ClearingSequenceNumber";
			public static final String ClearingCount = "ExtensionRecordChaseNetCreditPassengerTransportSupplementalItinerary.ClearingCount";
			public static final String TotalClearingAmount = "ExtensionRecordChaseNetCreditPassengerTransportSupplementalItinerary.TotalClearingAmount";
			public static final String ComputerizedReservationSystem = "ExtensionRecordChaseNetCreditPassengerTransportSupplementalItinerary.ComputerizedReservationSystem";
		}

		/**
		 * The credit twin of the one-key authorization-type group above.
		 */
		public class ExtensionRecordChaseNetCreditAuthorizationType {
			public static final String DeferredAuthIndicator = "ExtensionRecordChaseNetCreditAuthorizationType.DeferredAuthIndicator";
		}

		/**
		 * Twenty-one keys with a single TransactionDataConditionCode. Group 001 of the
		 * next-but-one family has twenty-two: it swaps that field for Track1DataConditionCode and
		 * Track2DataConditionCode. A later twenty-key group keeps the two track fields but has no
		 * PartialApprovalIndicator or CashOverAmount.
		 */
		public class ExtensionRecordDiscover001 {
			public static final String SystemTraceAuditNumber = "ExtensionRecordDiscover001.SystemTraceAuditNumber";
			public static final String ProcessingCodeType = "ExtensionRecordDiscover001.ProcessingCodeType";
			public static final String FromAccount = "ExtensionRecordDiscover001.FromAccount";
			public static final String ToAccount = "ExtensionRecordDiscover001.ToAccount";
			public static final String TransactionDataConditionCode = "ExtensionRecordDiscover001.TransactionDataConditionCode";
			public static final String PANEntryMode = "ExtensionRecordDiscover001.PANEntryMode";
			public static final String PINEntryMode = "ExtensionRecordDiscover001.PINEntryMode";
			public static final String POSDeviceAttendanceIndicator = "ExtensionRecordDiscover001.POSDeviceAttendanceIndicator";
			public static final String PartialApprovalIndicator = "ExtensionRecordDiscover001.PartialApprovalIndicator";
			public static final String POSDeviceLocationIndicator = "ExtensionRecordDiscover001.POSDeviceLocationIndicator";
			public static final String POSCardholderPresenceIndicator = "ExtensionRecordDiscover001.POSCardholderPresenceIndicator";
			public static final String POSCardPresenceIndicator = "ExtensionRecordDiscover001.POSCardPresenceIndicator";
			public static final String POSCardCaptureCapabilityIndicator = "ExtensionRecordDiscover001.POSCardCaptureCapabilityIndicator";
			public static final String POSTransactionStatusIndicator = "ExtensionRecordDiscover001.POSTransactionStatusIndicator";
			public static final String POSTransactionSecurityIndicator = "ExtensionRecordDiscover001.POSTransactionSecurityIndicator";
			public static final String POSTypeOfTerminalDevice = "ExtensionRecordDiscover001.POSTypeOfTerminalDevice";
			public static final String POSDeviceCardDataInputCapabilityIndicator = "ExtensionRecordDiscover001.POSDeviceCardDataInputCapabilityIndicator";
			public static final String CashOverAmount = "ExtensionRecordDiscover001.CashOverAmount";
			public static final String LocalTransactionDate = "ExtensionRecordDiscover001.LocalTransactionDate";
			public static final String LocalTransactionTime = "ExtensionRecordDiscover001.LocalTransactionTime";
			public static final String NetworkReferenceID = "ExtensionRecordDiscover001.NetworkReferenceID";
		}

		/**
		 * Three keys. The 002 group of the next family declares the same three field names.
		 */
		public class ExtensionRecordDiscoverAuthentication {
			public static final String CAVV = "ExtensionRecordDiscoverAuthentication.CAVV";
			public static final String CAVVResponseCode = "ExtensionRecordDiscoverAuthentication.CAVVResponseCode";
			public static final String AuthenticationType = "ExtensionRecordDiscoverAuthentication.AuthenticationType";
		}

		/**
		 * Twenty-two keys. These are the twenty-one fields of the group two above, with the single
		 * condition-code field replaced by the track 1 and track 2 pair.
		 */
		public class ExtensionRecordDiscoverDiners001 {
			public static final String SystemTraceAuditNumber = "ExtensionRecordDiscoverDiners001.SystemTraceAuditNumber";
			public static final String ProcessingCodeType = "ExtensionRecordDiscoverDiners001.ProcessingCodeType";
			public static final String FromAccount = "ExtensionRecordDiscoverDiners001.FromAccount";
			public static final String ToAccount = "ExtensionRecordDiscoverDiners001.ToAccount";
			public static final String Track1DataConditionCode = "ExtensionRecordDiscoverDiners001.Track1DataConditionCode";
			public static final String Track2DataConditionCode = "ExtensionRecordDiscoverDiners001.Track2DataConditionCode";
			public static final String PANEntryMode = "ExtensionRecordDiscoverDiners001.PANEntryMode";
			public static final String PINEntryMode = "ExtensionRecordDiscoverDiners001.PINEntryMode";
			public static final String POSDeviceAttendanceIndicator = "ExtensionRecordDiscoverDiners001.POSDeviceAttendanceIndicator";
			public static final String PartialApprovalIndicator = "ExtensionRecordDiscoverDiners001.PartialApprovalIndicator";
			public static final String POSDeviceLocationIndicator = "ExtensionRecordDiscoverDiners001.POSDeviceLocationIndicator";
			public static final String POSCardholderPresenceIndicator = "ExtensionRecordDiscoverDiners001.POSCardholderPresenceIndicator";
			public static final String POSCardPresenceIndicator = "ExtensionRecordDiscoverDiners001.POSCardPresenceIndicator";
			public static final String POSCardCaptureCapabilityIndicator = "ExtensionRecordDiscoverDiners001.POSCardCaptureCapabilityIndicator";
			public static final String POSTransactionStatusIndicator = "ExtensionRecordDiscoverDiners001.POSTransactionStatusIndicator";
			public static final String POSTransactionSecurityIndicator = "ExtensionRecordDiscoverDiners001.POSTransactionSecurityIndicator";
			public static final String POSTypeOfTerminalDevice = "ExtensionRecordDiscoverDiners001.POSTypeOfTerminalDevice";
			public static final String POSDeviceCardDataInputCapabilityIndicator = "ExtensionRecordDiscoverDiners001.POSDeviceCardDataInputCapabilityIndicator";
			public static final String CashOverAmount = "ExtensionRecordDiscoverDiners001.CashOverAmount";
			public static final String LocalTransactionDate = "ExtensionRecordDiscoverDiners001.LocalTransactionDate";
			public static final String LocalTransactionTime = "ExtensionRecordDiscoverDiners001.LocalTransactionTime";
			public static final String NetworkReferenceID = "ExtensionRecordDiscoverDiners001.NetworkReferenceID";
		}

		/**
		 * The same three field names as the authentication group above, under this prefix.
		 */
		public class ExtensionRecordDiscoverDiners002 {
			public static final String CAVV = "ExtensionRecordDiscoverDiners002.CAVV";
			public static final String CAVVResponseCode = "ExtensionRecordDiscoverDiners002.CAVVResponseCode";
			public static final String AuthenticationType = "ExtensionRecordDiscoverDiners002.AuthenticationType";
		}

		/**
		 * Twelve keys. RDFIBankID and CheckSerialNumber also appear in NewTransaction groups under
		 * different prefixes.
		 */
		public class ExtensionRecordECP001 {
			public static final String RDFIBankID = "ExtensionRecordECP001.RDFIBankID";
			public static final String AccountType = "ExtensionRecordECP001.AccountType";
			public static final String PrefDeliveryMethod = "ExtensionRecordECP001.PrefDeliveryMethod";
			public static final String ECPAuthMethod = "ExtensionRecordECP001.ECPAuthMethod";
			public static final String CheckSerialNumber = "ExtensionRecordECP001.CheckSerialNumber";
			public static final String TerminalCity = "ExtensionRecordECP001.TerminalCity";
			public static final String TerminalState = "ExtensionRecordECP001.TerminalState";
			public static final String ImageRefNumber = "ExtensionRecordECP001.ImageRefNumber";
			public static final String ReDepositFrequency = "ExtensionRecordECP001.ReDepositFrequency";
			public static final String ReDepositOption = "ExtensionRecordECP001.ReDepositOption";
			public static final String ECPSameDayIndicator = "ExtensionRecordECP001.ECPSameDayIndicator";
			public static final String ECPSameDayACHResponseCode = "ExtensionRecordECP001.ECPSameDayACHResponseCode";
		}

		/**
		 * Nine keys: the six of NewTransaction's EuropeanDirectDebit2 plus MandateType, MandateID
		 * and SignatureDate.
		 */
		public class ExtensionRecordEUDD001 {
			public static final String CountryCode = "ExtensionRecordEUDD001.CountryCode";
			public static final String BankSortCode = "ExtensionRecordEUDD001.BankSortCode";
			public static final String RIBCode = "ExtensionRecordEUDD001.RIBCode";
			public static final String BankBranchCode = "ExtensionRecordEUDD001.BankBranchCode";
			public static final String IBAN = "ExtensionRecordEUDD001.IBAN";
			public static final String BIC = "ExtensionRecordEUDD001.BIC";
			public static final String MandateType = "ExtensionRecordEUDD001.MandateType";
			public static final String MandateID = "ExtensionRecordEUDD001.MandateID";
			public static final String SignatureDate = "ExtensionRecordEUDD001.SignatureDate";
		}

		/**
		 * Two keys. ExtensionRecordGenericPrivateLabel further down declares the same two field
		 * names.
		 */
		public class ExtensionRecordStoredValue {
			public static final String POSEntryMode = "ExtensionRecordStoredValue.POSEntryMode";
			public static final String MerchantCategoryCode = "ExtensionRecordStoredValue.MerchantCategoryCode";
		}

		/**
		 * Thirteen keys. The later sixteen-key group 001 covers similar fields with different
		 * spellings: POSAuthSource, BankNetRefNumber, BankNetDate, UCAFCollectionIndicator and
		 * TransactionIntegrityClassification. Here they are POSAuthorizationSource,
		 * BanknetReferenceNumber, BanknetDate, UCAFCollectionInd and TransIntegrityCls.
		 */
		public class ExtensionRecordIntlMaestro001 {
			public static final String POSCapabilityCode = "ExtensionRecordIntlMaestro001.POSCapabilityCode";
			public static final String POSEntryMode = "ExtensionRecordIntlMaestro001.POSEntryMode";
			public static final String POSAuthorizationSource = "ExtensionRecordIntlMaestro001.POSAuthorizationSource";
			public static final String POSCardIDMethod = "ExtensionRecordIntlMaestro001.POSCardIDMethod";
			public static final String BanknetReferenceNumber = "ExtensionRecordIntlMaestro001.BanknetReferenceNumber";
			public static final String AuthorizedAmount = "ExtensionRecordIntlMaestro001.AuthorizedAmount";
			public static final String BanknetDate = "ExtensionRecordIntlMaestro001.BanknetDate";
			public static final String MerchantCategoryCode = "ExtensionRecordIntlMaestro001.MerchantCategoryCode";
			public static final String CATType = "ExtensionRecordIntlMaestro001.CATType";
			public static final String TransactionCategoryIndicator = "ExtensionRecordIntlMaestro001.TransactionCategoryIndicator";
			public static final String AuthType = "ExtensionRecordIntlMaestro001.AuthType";
			public static final String TransIntegrityCls = "ExtensionRecordIntlMaestro001.TransIntegrityCls";
			public static final String UCAFCollectionInd = "ExtensionRecordIntlMaestro001.UCAFCollectionInd";
		}

		/**
		 * Four keys. The parallel 002 group further down names its first field AcctAuthValue
		 * instead of AccountholderAuthenticationValue. The other three field names match.
		 */
		public class ExtensionRecordIntlMaestro002 {
			public static final String AccountholderAuthenticationValue = "ExtensionRecordIntlMaestro002.AccountholderAuthenticationValue";
			public static final String ProgramProtocol = "ExtensionRecordIntlMaestro002.ProgramProtocol";
			public static final String DirectoryServerTransactionID = "ExtensionRecordIntlMaestro002.DirectoryServerTransactionID";
			public static final String UCAFCollectionIndicator = "ExtensionRecordIntlMaestro002.UCAFCollectionIndicator";
		}

		/**
		 * A single key spelled SubtypeFlag with a lowercase t, unlike NewTransaction's
		 * PaymentAction.SubTypeFlag.
		 */
		public class ExtensionRecordIntlMaestro003 {
			public static final String SubtypeFlag = "ExtensionRecordIntlMaestro003.SubtypeFlag";
		}

		/**
		 * Twenty keys. Compared with the twenty-two-key group above, it has the same two track
		 * condition codes but no PartialApprovalIndicator and no CashOverAmount.
		 */
		public class ExtensionRecordJapanCreditBureau001 {
			public static final String SystemTraceAuditNumber = "ExtensionRecordJapanCreditBureau001.SystemTraceAuditNumber";
			public static final String ProcessingCodeType = "ExtensionRecordJapanCreditBureau001.ProcessingCodeType";
			public static final String FromAccount = "ExtensionRecordJapanCreditBureau001.FromAccount";
			public static final String ToAccount = "ExtensionRecordJapanCreditBureau001.ToAccount";
			public static final String Track1DataConditionCode = "ExtensionRecordJapanCreditBureau001.Track1DataConditionCode";
			public static final String Track2DataConditionCode = "ExtensionRecordJapanCreditBureau001.Track2DataConditionCode";
			public static final String PANEntryMode = "ExtensionRecordJapanCreditBureau001.PANEntryMode";
			public static final String PINEntryMode = "ExtensionRecordJapanCreditBureau001.PINEntryMode";
			public static final String POSDeviceAttendanceIndicator = "ExtensionRecordJapanCreditBureau001.POSDeviceAttendanceIndicator";
			public static final String POSDeviceLocationIndicator = "ExtensionRecordJapanCreditBureau001.POSDeviceLocationIndicator";
			public static final String POSCardholderPresenceIndicator = "ExtensionRecordJapanCreditBureau001.POSCardholderPresenceIndicator";
			public static final String POSCardPresenceIndicator = "ExtensionRecordJapanCreditBureau001.POSCardPresenceIndicator";
			public static final String POSCardCaptureCapabilityIndicator = "ExtensionRecordJapanCreditBureau001.POSCardCaptureCapabilityIndicator";
			public static final String POSTransactionStatusIndicator = "ExtensionRecordJapanCreditBureau001.POSTransactionStatusIndicator";
			public static final String POSTransactionSecurityIndicator = "ExtensionRecordJapanCreditBureau001.POSTransactionSecurityIndicator";
			public static final String POSTypeOfTerminalDevice = "ExtensionRecordJapanCreditBureau001.POSTypeOfTerminalDevice";
			public static final String POSDeviceCardDataInputCapabilityIndicator = "ExtensionRecordJapanCreditBureau001.POSDeviceCardDataInputCapabilityIndicator";
			public static final String LocalTransactionDate = "ExtensionRecordJapanCreditBureau001.LocalTransactionDate";
			public static final String LocalTransactionTime = "ExtensionRecordJapanCreditBureau001.LocalTransactionTime";
			public static final String NetworkReferenceID = "ExtensionRecordJapanCreditBureau001.NetworkReferenceID";
		}

		/**
		 * Three keys. RecordType is added beside TAA1 and TAA2, which the earlier 001 extension
		 * group holds without a RecordType.
		 */
		public class ExtensionRecordJapanCreditBureau002 {
			public static final String RecordType = "ExtensionRecordJapanCreditBureau002.RecordType";
			public static final String TAA1 = "ExtensionRecordJapanCreditBureau002.TAA1";
			public static final String TAA2 = "ExtensionRecordJapanCreditBureau002.TAA2";
		}

		/**
		 * RecordType plus TAA3 and TAA4, under the 003 prefix.
		 */
		public class ExtensionRecordJapanCreditBureau003 {
			public static final String RecordType = "ExtensionRecordJapanCreditBureau003.RecordType";
			public static final String TAA3 = "ExtensionRecordJapanCreditBureau003.TAA3";
			public static final String TAA4 = "ExtensionRecordJapanCreditBureau003.TAA4";
		}

		/**
		 * Fifteen keys. This is the parallel of the fourteen-key group 003 near the top of
		 * SubmissionOrder. It uses RecordType, TransactionIdentifier and the Accountholder...
		 * field names.
		 */
		public class ExtensionRecordJapanCreditBureau004 {
			public static final String RecordType = "ExtensionRecordJapanCreditBureau004.RecordType";
			public static final String TransactionIdentifier = "ExtensionRecordJapanCreditBureau004.TransactionIdentifier";
			public static final String POSCapabilityCode = "ExtensionRecordJapanCreditBureau004.POSCapabilityCode";
			public static final String AccountholderAuthenticationCapability = "ExtensionRecordJapanCreditBureau004.AccountholderAuthenticationCapability";
			public static final String CardCaptureCapability = "ExtensionRecordJapanCreditBureau004.CardCaptureCapability";
			public static final String OperatingEnvironment = "ExtensionRecordJapanCreditBureau004.OperatingEnvironment";
			public static final String AccountholderPresent = "ExtensionRecordJapanCreditBureau004.AccountholderPresent";
			public static final String CardPresent = "ExtensionRecordJapanCreditBureau004.CardPresent";
			public static final String POSEntryMode = "ExtensionRecordJapanCreditBureau004.POSEntryMode";
			public static final String POSCardIDMethod = "ExtensionRecordJapanCreditBureau004.POSCardIDMethod";
			public static final String AccountholderAuthenticationEntity = "ExtensionRecordJapanCreditBureau004.AccountholderAuthenticationEntity";
			public static final String CardDataOutputCapability = "ExtensionRecordJapanCreditBureau004.CardDataOutputCapability";
			public static final String TerminalOutputCapability = "ExtensionRecordJapanCreditBureau004.TerminalOutputCapability";
			public static final String PINCaptureCapability = "ExtensionRecordJapanCreditBureau004.PINCaptureCapability";
			public static final String AuthorizedAmount = "ExtensionRecordJapanCreditBureau004.AuthorizedAmount";
		}

		/**
		 * Three keys. NewTransaction has a three-key group declaring the same field names:
		 * RecordType, AEVV and TransactionID.
		 */
		public class ExtensionRecordJapanCreditBureau005 {
			public static final String RecordType = "ExtensionRecordJapanCreditBureau005.RecordType";
			public static final String AEVV = "ExtensionRecordJapanCreditBureau005.AEVV";
			public static final String TransactionID = "ExtensionRecordJapanCreditBureau005.TransactionID";
		}

		/**
		 * Sixteen keys. The first nine field names equal the nine of the Diners001 group further
		 * down.
		 */
		public class ExtensionRecordMasterCard001 {
			public static final String POSCapabilityCode = "ExtensionRecordMasterCard001.POSCapabilityCode";
			public static final String POSEntryMode = "ExtensionRecordMasterCard001.POSEntryMode";
			public static final String POSAuthSource = "ExtensionRecordMasterCard001.POSAuthSource";
			public static final String POSCardIDMethod = "ExtensionRecordMasterCard001.POSCardIDMethod";
			public static final String BankNetRefNumber = "ExtensionRecordMasterCard001.BankNetRefNumber";
			public static final String AuthorizedAmount = "ExtensionRecordMasterCard001.AuthorizedAmount";
			public static final String BankNetDate = "ExtensionRecordMasterCard001.BankNetDate";
			public static final String MerchantCategoryCode = "ExtensionRecordMasterCard001.MerchantCategoryCode";
			public static final String CATType = "ExtensionRecordMasterCard001.CATType";
			public static final String TransactionCategoryIndicator = "ExtensionRecordMasterCard001.TransactionCategoryIndicator";
			public static final String AutomatedFuelDispenserCompletionAdviceFlag = "ExtensionRecordMasterCard001.AutomatedFuelDispenserCompletionAdviceFlag";
			public static final String UCAFCollectionIndicator = "ExtensionRecordMasterCard001.UCAFCollectionIndicator";
			public static final String CardholderPresent = "ExtensionRecordMasterCard001.CardholderPresent";
			public static final String CardPresent = "ExtensionRecordMasterCard001.CardPresent";
			public static final String AuthType = "ExtensionRecordMasterCard001.AuthType";
			public static final String TransactionIntegrityClassification = "ExtensionRecordMasterCard001.TransactionIntegrityClassification";
		}

		/**
		 * Four keys. AcctAuthValue is the short spelling; the other three field names match the
		 * 002 group above.
		 */
		public class ExtensionRecordMasterCard002 {
			public static final String AcctAuthValue = "ExtensionRecordMasterCard002.AcctAuthValue";
			public static final String ProgramProtocol = "ExtensionRecordMasterCard002.ProgramProtocol";
			public static final String DirectoryServerTransactionID = "ExtensionRecordMasterCard002.DirectoryServerTransactionID";
			public static final String UCAFCollectionIndicator = "ExtensionRecordMasterCard002.UCAFCollectionIndicator";
		}

		/**
		 * A single key with the lowercase-t SubtypeFlag spelling.
		 */
		public class ExtensionRecordMasterCard003 {
			public static final String SubtypeFlag = "ExtensionRecordMasterCard003.SubtypeFlag";
		}

		/**
		 * Nine keys, the same field names as the first nine of the sixteen-key 001 group above,
		 * under their own prefix.
		 */
		public class ExtensionRecordMasterCardDiners001 {
			public static final String POSCapabilityCode = "ExtensionRecordMasterCardDiners001.POSCapabilityCode";
			public static final String POSEntryMode = "ExtensionRecordMasterCardDiners001.POSEntryMode";
			public static final String POSAuthSource = "ExtensionRecordMasterCardDiners001.POSAuthSource";
			public static final String POSCardIDMethod = "ExtensionRecordMasterCardDiners001.POSCardIDMethod";
			public static final String BankNetRefNumber = "ExtensionRecordMasterCardDiners001.BankNetRefNumber";
			public static final String AuthorizedAmount = "ExtensionRecordMasterCardDiners001.AuthorizedAmount";
			public static final String BankNetDate = "ExtensionRecordMasterCardDiners001.BankNetDate";
			public static final String MerchantCategoryCode = "ExtensionRecordMasterCardDiners001.MerchantCategoryCode";
			public static final String CATType = "ExtensionRecordMasterCardDiners001.CATType";
		}

		/**
		 * Three keys. They have the same field names as the three-key NewTransaction group but a
		 * different prefix.
		 */
		public class ExtensionRecordMoneyPak001 {
			public static final String OriginalTransactionID = "ExtensionRecordMoneyPak001.OriginalTransactionID";
			public static final String ConfirmationID = "ExtensionRecordMoneyPak001.ConfirmationID";
			public static final String MoneyPakAccountNumber = "ExtensionRecordMoneyPak001.MoneyPakAccountNumber";
		}

		/**
		 * The same two field names as ExtensionRecordStoredValue, under this prefix.
		 */
		public class ExtensionRecordGenericPrivateLabel {
			public static final String POSEntryMode = "ExtensionRecordGenericPrivateLabel.POSEntryMode";
			public static final String MerchantCategoryCode = "ExtensionRecordGenericPrivateLabel.MerchantCategoryCode";
		}

		/**
		 * Four keys, with the field spelled SubTypeFlag (capital T). The two numbered groups that
		 * follow hold one key and four keys.
		 */
		public class ExtensionRecordPayPal001 {
			public static final String SubTypeFlag = "ExtensionRecordPayPal001.SubTypeFlag";
			public static final String ContractID = "ExtensionRecordPayPal001.ContractID";
			public static final String TransactionID = "ExtensionRecordPayPal001.TransactionID";
			public static final String PayerID = "ExtensionRecordPayPal001.PayerID";
		}

		/**
		 * A single key.
		 */
		public class ExtensionRecordPayPal002 {
			public static final String ReceiverType = "ExtensionRecordPayPal002.ReceiverType";
		}

		/**
		 * Four keys. This Amount yields a string unrelated to SubmissionOrder.Amount.
		 */
		public class ExtensionRecordPayPal003 {
			public static final String ReceiverID = "ExtensionRecordPayPal003.ReceiverID";
			public static final String Amount = "ExtensionRecordPayPal003.Amount";
			public static final String UniqueID = "ExtensionRecordPayPal003.UniqueID";
			public static final String Note = "ExtensionRecordPayPal003.Note";
		}

		/**
		 * Three keys.
		 */
		public class ExtensionRecordRevolutionCard001 {
			public static final String OneTimeTokenID = "ExtensionRecordRevolutionCard001.OneTimeTokenID";
			public static final String TraceNumber = "ExtensionRecordRevolutionCard001.TraceNumber";
			public static final String TransactionID = "ExtensionRecordRevolutionCard001.TransactionID";
		}

		/**
		 * Three keys: the two from NewTransaction's two-key group of the same prefix root, plus an
		 * authentication-value field spelled AccountHolderAuthValue.
		 */
		public class ExtensionRecordUKDomesticMaestro001 {
			public static final String CardStartDate = "ExtensionRecordUKDomesticMaestro001.CardStartDate";
			public static final String CardIssueNumber = "ExtensionRecordUKDomesticMaestro001.CardIssueNumber";
			public static final String AccountHolderAuthValue = "ExtensionRecordUKDomesticMaestro001.AccountHolderAuthValue";
		}

		/**
		 * The third set of the sixteen shared field names, with this class as the prefix.
		 */
		public class ExtensionRecordVisa001 {
			public static final String POSCapabilityCode = "ExtensionRecordVisa001.POSCapabilityCode";
			public static final String POSEntryMode = "ExtensionRecordVisa001.POSEntryMode";
			public static final String POSAuthSource = "ExtensionRecordVisa001.POSAuthSource";
			public static final String POSCardIDMethod = "ExtensionRecordVisa001.POSCardIDMethod";
			public static final String AuthCharacteristicIndicator = "ExtensionRecordVisa001.AuthCharacteristicIndicator";
			public static final String TransactionID = "ExtensionRecordVisa001.TransactionID";
			public static final String ValidationCode = "ExtensionRecordVisa001.ValidationCode";
			public static final String AuthorizedAmount = "ExtensionRecordVisa001.AuthorizedAmount";
			public static final String MerchCategoryCode = "ExtensionRecordVisa001.MerchCategoryCode";
			public static final String TotalAuthAmount = "ExtensionRecordVisa001.TotalAuthAmount";
			public static final String MarketSpecificDataIndicator = "ExtensionRecordVisa001.MarketSpecificDataIndicator";
			public static final String CATType = "ExtensionRecordVisa001.CATType";
			public static final String CardLevelResult = "ExtensionRecordVisa001.CardLevelResult";
			public static final String PartialAuthIndicator = "ExtensionRecordVisa001.PartialAuthIndicator";
			public static final String AuthorizationResponseCode = "ExtensionRecordVisa001.AuthorizationResponseCode";
			public static final String SpendQualifiedIndicator = "ExtensionRecordVisa001.SpendQualifiedIndicator";
		}

		/**
		 * The third set of the three shared authentication field names.
		 */
		public class ExtensionRecordVisa002 {
			public static final String TransactionID = "ExtensionRecordVisa002.TransactionID";
			public static final String CAVV = "ExtensionRecordVisa002.CAVV";
			public static final String CAVVResponseCode = "ExtensionRecordVisa002.CAVVResponseCode";
		}

		/**
		 * The third set of the four itinerary field names, under the shorter prefix
		 * "PassengerTransExtRecord3.".
		 */
		public class PassengerTransExtRecord3 {
			public static final String ClearingSequenceNumber = "PassengerTransExtRecord3.ClearingSequenceNumber";
			public static final String ClearingCount = "PassengerTransExtRecord3.ClearingCount";
			public static final String TotalClearingAmount = "PassengerTransExtRecord3.TotalClearingAmount";
			public static final String ComputerizedReservationSystem = "PassengerTransExtRecord3.ComputerizedReservationSystem";
		}

		/**
		 * The third DeferredAuthIndicator key, under this prefix.
		 */
		public class ExtensionRecordVisaAuthorizationType {
			public static final String DeferredAuthIndicator = "ExtensionRecordVisaAuthorizationType.DeferredAuthIndicator";
		}

		/**
		 * Seven keys. The next group shares five of the field names: AuthorizedAmount,
		 * AuthorizationResponse, MerchantCategoryCode, POSEntryMode and PurchaseDate. This group
		 * adds OriginalInvoiceNumber and PartialAuthorizationIndicator, while the next adds
		 * TicketNumber.
		 */
		public class ExtensionRecordVoyager {
			public static final String AuthorizedAmount = "ExtensionRecordVoyager.AuthorizedAmount";
			public static final String AuthorizationResponse = "ExtensionRecordVoyager.AuthorizationResponse";
			public static final String MerchantCategoryCode = "ExtensionRecordVoyager.MerchantCategoryCode";
			public static final String POSEntryMode = "ExtensionRecordVoyager.POSEntryMode";
			public static final String OriginalInvoiceNumber = "ExtensionRecordVoyager.OriginalInvoiceNumber";
			public static final String PurchaseDate = "ExtensionRecordVoyager.PurchaseDate";
			public static final String PartialAuthorizationIndicator = "ExtensionRecordVoyager.PartialAuthorizationIndicator";
		}

		/**
		 * Six keys: the five shared with the group above plus TicketNumber.
		 */
		public class ExtensionRecordWrightExpress {
			public static final String AuthorizedAmount = "ExtensionRecordWrightExpress.AuthorizedAmount";
			public static final String AuthorizationResponse = "ExtensionRecordWrightExpress.AuthorizationResponse";
			public static final String MerchantCategoryCode = "ExtensionRecordWrightExpress.MerchantCategoryCode";
			public static final String POSEntryMode = "ExtensionRecordWrightExpress.POSEntryMode";
			public static final String TicketNumber = "ExtensionRecordWrightExpress.TicketNumber";
			public static final String PurchaseDate = "ExtensionRecordWrightExpress.PurchaseDate";
		}

		/**
		 * A single key. NewTransaction's GoodsSold group declares the same field name.
		 */
		public class InformationRecordGoodsSold001 {
			public static final String GoodsSold = "InformationRecordGoodsSold001.GoodsSold";
		}

		/**
		 * Ten keys: NewTransaction's OrderInformation1 five plus TrackingNumber, MCC, SKU,
		 * NumberOfShipments and ShipperCode.
		 */
		public class InformationRecordOrderInformation001 {
			public static final String ProductDeliveryTypeIndicator = "InformationRecordOrderInformation001.ProductDeliveryTypeIndicator";
			public static final String ShippingCarrier = "InformationRecordOrderInformation001.ShippingCarrier";
			public static final String ShippingMethod = "InformationRecordOrderInformation001.ShippingMethod";
			public static final String OrderDate = "InformationRecordOrderInformation001.OrderDate";
			public static final String OrderTime = "InformationRecordOrderInformation001.OrderTime";
			public static final String TrackingNumber = "InformationRecordOrderInformation001.TrackingNumber";
			public static final String MCC = "InformationRecordOrderInformation001.MCC";
			public static final String SKU = "InformationRecordOrderInformation001.SKU";
			public static final String NumberOfShipments = "InformationRecordOrderInformation001.NumberOfShipments";
			public static final String ShipperCode = "InformationRecordOrderInformation001.ShipperCode";
		}

		/**
		 * Twelve keys. Compared with NewTransaction's PersonalInformation it uses shorter names
		 * and replaces GrossIncome with HouseholdAnnualIncome. It also adds the three
		 * driver's-licence fields CustomerDrivLicNumber, CustomerDrivLicState and
		 * CustomerDrivLicCountry.
		 */
		public class InformationRecordPersonalInformation001 {
			public static final String CustomerDOB = "InformationRecordPersonalInformation001.CustomerDOB";
			public static final String CustomerSSN = "InformationRecordPersonalInformation001.CustomerSSN";
			public static final String CurrencyTypeAnnualIncome = "InformationRecordPersonalInformation001.CurrencyTypeAnnualIncome";
			public static final String HouseholdAnnualIncome = "InformationRecordPersonalInformation001.HouseholdAnnualIncome";
			public static final String CustomerResStatus = "InformationRecordPersonalInformation001.CustomerResStatus";
			public static final String CustomerYrsAtRes = "InformationRecordPersonalInformation001.CustomerYrsAtRes";
			public static final String CustomerYrsAtEmployer = "InformationRecordPersonalInformation001.CustomerYrsAtEmployer";
			public static final String CustomerCheckAcct = "InformationRecordPersonalInformation001.CustomerCheckAcct";
			public static final String CustomerSavingAcct = "InformationRecordPersonalInformation001.CustomerSavingAcct";
			public static final String CustomerDrivLicNumber = "InformationRecordPersonalInformation001.CustomerDrivLicNumber";
			public static final String CustomerDrivLicState = "InformationRecordPersonalInformation001.CustomerDrivLicState";
			public static final String CustomerDrivLicCountry = "InformationRecordPersonalInformation001.CustomerDrivLicCountry";
		}

		/**
		 * A single key. NewTransaction's OrderInformation7 declares the same field name.
		 */
		public class InformationRecordTransactionInformation001 {
			public static final String SurchargeAmount = "InformationRecordTransactionInformation001.SurchargeAmount";
		}

		/**
		 * The first of five numbered verification product groups, each with a RecordType key. This
		 * one carries FirstName and LastName. BusinessName, the address lines, the city and phone
		 * set, and the tax and ID set follow in groups 2 to 5.
		 */
		public class ProductRecordECPAdvancedVerification1 {
			public static final String RecordType = "ProductRecordECPAdvancedVerification1.RecordType";
			public static final String FirstName = "ProductRecordECPAdvancedVerification1.FirstName";
			public static final String LastName = "ProductRecordECPAdvancedVerification1.LastName";
		}

		/**
		 * RecordType plus BusinessName.
		 */
		public class ProductRecordECPAdvancedVerification2 {
			public static final String RecordType = "ProductRecordECPAdvancedVerification2.RecordType";
			public static final String BusinessName = "ProductRecordECPAdvancedVerification2.BusinessName";
		}

		/**
		 * RecordType plus the two address lines.
		 */
		public class ProductRecordECPAdvancedVerification3 {
			public static final String RecordType = "ProductRecordECPAdvancedVerification3.RecordType";
			public static final String AddressLine1 = "ProductRecordECPAdvancedVerification3.AddressLine1";
			public static final String AddressLine2 = "ProductRecordECPAdvancedVerification3.AddressLine2";
		}

		/**
		 * Seven keys. The postal field is spelled ZIP here, and MiddleNameOrInitial lives in this
		 * group rather than with the first and last name.
		 */
		public class ProductRecordECPAdvancedVerification4 {
			public static final String RecordType = "ProductRecordECPAdvancedVerification4.RecordType";
			public static final String City = "ProductRecordECPAdvancedVerification4.City";
			public static final String State = "ProductRecordECPAdvancedVerification4.State";
			public static final String ZIP = "ProductRecordECPAdvancedVerification4.ZIP";
			public static final String PhoneType = "ProductRecordECPAdvancedVerification4.PhoneType";
			public static final String Phone = "ProductRecordECPAdvancedVerification4.Phone";
			public static final String MiddleNameOrInitial = "ProductRecordECPAdvancedVerification4.MiddleNameOrInitial";
		}

		/**
		 * Six keys, the same field names as NewTransaction's fourth verification group.
		 */
		public class ProductRecordECPAdvancedVerification5 {
			public static final String RecordType = "ProductRecordECPAdvancedVerification5.RecordType";
			public static final String TaxIdentificationNumber = "ProductRecordECPAdvancedVerification5.TaxIdentificationNumber";
			public static final String DOB = "ProductRecordECPAdvancedVerification5.DOB";
			public static final String IDType = "ProductRecordECPAdvancedVerification5.IDType";
			public static final String IDNumber = "ProductRecordECPAdvancedVerification5.IDNumber";
			public static final String IDState = "ProductRecordECPAdvancedVerification5.IDState";
		}

		/**
		 * Three keys about the current balance: the amount, its sign and its currency code.
		 */
		public class ProductRecordBalanceInquiry001 {
			public static final String CurrentBalance = "ProductRecordBalanceInquiry001.CurrentBalance";
			public static final String CurrentBalanceSign = "ProductRecordBalanceInquiry001.CurrentBalanceSign";
			public static final String CurrentBalanceCurrencyCode = "ProductRecordBalanceInquiry001.CurrentBalanceCurrencyCode";
		}

		/**
		 * A single key. NewTransaction's CustomerAuthenticationFormatIndicator declares the same
		 * field name.
		 */
		public class ProductRecordStrongCustomerAuthentication {
			public static final String SCAExemptionIndicators = "ProductRecordStrongCustomerAuthentication.SCAExemptionIndicators";
		}

		/**
		 * Five line-item keys. ProductType here yields a string distinct from the ProductType
		 * fields in other groups.
		 */
		public class ProductRecordChaseCardServicesLineItemData {
			public static final String Description = "ProductRecordChaseCardServicesLineItemData.Description";
			public static final String SKUNumber = "ProductRecordChaseCardServicesLineItemData.SKUNumber";
			public static final String Quantity = "ProductRecordChaseCardServicesLineItemData.Quantity";
			public static final String Price = "ProductRecordChaseCardServicesLineItemData.Price";
			public static final String ProductType = "ProductRecordChaseCardServicesLineItemData.ProductType";
		}

		/**
		 * Two keys.
		 */
		public class ProductRecordCardIssuingCountryStatus001 {
			public static final String CountryStatus = "ProductRecordCardIssuingCountryStatus001.CountryStatus";
			public static final String CountryCode = "ProductRecordCardIssuingCountryStatus001.CountryCode";
		}

		/**
		 * Two keys, requested and approved.
		 */
		public class ProductRecordCashBack001 {
			public static final String CashBackAmountRequested = "ProductRecordCashBack001.CashBackAmountRequested";
			public static final String CashBackAmountApproved = "ProductRecordCashBack001.CashBackAmountApproved";
		}

		/**
		 * Nine keys: RecordType, the six of NewTransaction's CrossCurrency, DefaultRateIndicator
		 * and RateStatus.
		 */
		public class ProductRecordCrossCurrency {
			public static final String RecordType = "ProductRecordCrossCurrency.RecordType";
			public static final String OptOutIndicator = "ProductRecordCrossCurrency.OptOutIndicator";
			public static final String RateHandlingIndicator = "ProductRecordCrossCurrency.RateHandlingIndicator";
			public static final String RateIdentifier = "ProductRecordCrossCurrency.RateIdentifier";
			public static final String ExchangeRate = "ProductRecordCrossCurrency.ExchangeRate";
			public static final String PresentmentCurrency = "ProductRecordCrossCurrency.PresentmentCurrency";
			public static final String SettlementCurrency = "ProductRecordCrossCurrency.SettlementCurrency";
			public static final String DefaultRateIndicator = "ProductRecordCrossCurrency.DefaultRateIndicator";
			public static final String RateStatus = "ProductRecordCrossCurrency.RateStatus";
		}

		/**
		 * Eighteen keys, the largest of the four numbered EMV groups. Groups 002 to 004 hold
		 * three, ten and three further keys, each under its own numbered prefix.
		 */
		public class ProductRecordEMV001 {
			public static final String CardSequenceNumber = "ProductRecordEMV001.CardSequenceNumber";
			public static final String Cryptogram = "ProductRecordEMV001.Cryptogram";
			public static final String CryptogramAmount = "ProductRecordEMV001.CryptogramAmount";
			public static final String OtherAmount = "ProductRecordEMV001.OtherAmount";
			public static final String CryptogramInformationData = "ProductRecordEMV001.CryptogramInformationData";
			public static final String ApplicationTransactionCounter = "ProductRecordEMV001.ApplicationTransactionCounter";
			public static final String TransactionType = "ProductRecordEMV001.TransactionType";
			public static final String TerminalCountryCode = "ProductRecordEMV001.TerminalCountryCode";
			public static final String TerminalCurrencyCode = "ProductRecordEMV001.TerminalCurrencyCode";
			public static final String TerminalTransactionDate = "ProductRecordEMV001.TerminalTransactionDate";
			public static final String TerminalTransactionTime = "ProductRecordEMV001.TerminalTransactionTime";
			public static final String TerminalCapabilityProfile = "ProductRecordEMV001.TerminalCapabilityProfile";
			public static final String TerminalType = "ProductRecordEMV001.TerminalType";
			public static final String TerminalVerificationResults = "ProductRecordEMV001.TerminalVerificationResults";
			public static final String UnpredictableNumber = "ProductRecordEMV001.UnpredictableNumber";
			public static final String FormFactorID = "ProductRecordEMV001.FormFactorID";
			public static final String IssuerScriptID = "ProductRecordEMV001.IssuerScriptID";
			public static final String ApplicationInterchangeProfile = "ProductRecordEMV001.ApplicationInterchangeProfile";
		}

		/**
		 * Three keys. AuthorizationResponseCode here yields a string distinct from the same-named
		 * fields in the extension groups.
		 */
		public class ProductRecordEMV002 {
			public static final String AuthorizationResponseCode = "ProductRecordEMV002.AuthorizationResponseCode";
			public static final String IssuerApplicationData = "ProductRecordEMV002.IssuerApplicationData";
			public static final String IssuerScriptResults = "ProductRecordEMV002.IssuerScriptResults";
		}

		/**
		 * Ten keys, including the two numbered script-template indicators.
		 */
		public class ProductRecordEMV003 {
			public static final String InterfaceDeviceSerialNumber = "ProductRecordEMV003.InterfaceDeviceSerialNumber";
			public static final String CardAuthenticationResultsCode = "ProductRecordEMV003.CardAuthenticationResultsCode";
			public static final String CVVICVVCamResultsCode = "ProductRecordEMV003.CVVICVVCamResultsCode";
			public static final String CVMResults = "ProductRecordEMV003.CVMResults";
			public static final String IssuerScriptCommandData = "ProductRecordEMV003.IssuerScriptCommandData";
			public static final String ApplicationIdentifier = "ProductRecordEMV003.ApplicationIdentifier";
			public static final String TerminalTransactionQualifier = "ProductRecordEMV003.TerminalTransactionQualifier";
			public static final String IssuerScriptTemplate1Indicator = "ProductRecordEMV003.IssuerScriptTemplate1Indicator";
			public static final String IssuerScriptTemplate2Indicator = "ProductRecordEMV003.IssuerScriptTemplate2Indicator";
			public static final String ChipConditionCode = "ProductRecordEMV003.ChipConditionCode";
		}

		/**
		 * Three keys.
		 */
		public class ProductRecordEMV004 {
			public static final String TransactionSequenceCounter = "ProductRecordEMV004.TransactionSequenceCounter";
			public static final String CustomerExclusiveData = "ProductRecordEMV004.CustomerExclusiveData";
			public static final String IssuerAuthenticationData = "ProductRecordEMV004.IssuerAuthenticationData";
		}

		/**
		 * A single key. NewTransaction's counterpart names it ChipData.
		 */
		public class ProductRecordChipEMV {
			public static final String ChipEMVDataString = "ProductRecordChipEMV.ChipEMVDataString";
		}

		/**
		 * A single key. NewTransaction's counterpart names it FormatVersion.
		 */
		public class ProductRecordCardTypeIndicator {
			public static final String ProductRecordVersionNumber = "ProductRecordCardTypeIndicator.ProductRecordVersionNumber";
		}

		/**
		 * Six keys. Three of them match NewTransaction's ElectronicBenefitsTransfer, and
		 * DebitRoutingData matches the one-key DebitRouting group there.
		 */
		public class ProductRecordDebit001 {
			public static final String TraceNumber = "ProductRecordDebit001.TraceNumber";
			public static final String BillerReference = "ProductRecordDebit001.BillerReference";
			public static final String AccountType = "ProductRecordDebit001.AccountType";
			public static final String VoucherNumber = "ProductRecordDebit001.VoucherNumber";
			public static final String FoodConsumerNumber = "ProductRecordDebit001.FoodConsumerNumber";
			public static final String DebitRoutingData = "ProductRecordDebit001.DebitRoutingData";
		}

		/**
		 * The same three field names as NewTransaction's DigitalPAN.
		 */
		public class ProductRecordDigitalPAN001 {
			public static final String TokenAssuranceLevel = "ProductRecordDigitalPAN001.TokenAssuranceLevel";
			public static final String AccountStatus = "ProductRecordDigitalPAN001.AccountStatus";
			public static final String TokenRequestorID = "ProductRecordDigitalPAN001.TokenRequestorID";
		}

		/**
		 * The first six of the twelve fields NewTransaction holds together in DirectPay.
		 */
		public class ProductRecordVisaDirectPayment1 {
			public static final String BusinessApplicationIdentifier = "ProductRecordVisaDirectPayment1.BusinessApplicationIdentifier";
			public static final String ServiceFee = "ProductRecordVisaDirectPayment1.ServiceFee";
			public static final String ForeignExchangeMarkupFee = "ProductRecordVisaDirectPayment1.ForeignExchangeMarkupFee";
			public static final String SenderReferenceNumber = "ProductRecordVisaDirectPayment1.SenderReferenceNumber";
			public static final String SourceOfFunds = "ProductRecordVisaDirectPayment1.SourceOfFunds";
			public static final String RecipientName = "ProductRecordVisaDirectPayment1.RecipientName";
		}

		/**
		 * The six sender fields, completing the twelve of NewTransaction's DirectPay.
		 */
		public class ProductRecordVisaDirectPayment2 {
			public static final String SenderName = "ProductRecordVisaDirectPayment2.SenderName";
			public static final String SenderAddress = "ProductRecordVisaDirectPayment2.SenderAddress";
			public static final String SenderCity = "ProductRecordVisaDirectPayment2.SenderCity";
			public static final String SenderState = "ProductRecordVisaDirectPayment2.SenderState";
			public static final String SenderZipCode = "ProductRecordVisaDirectPayment2.SenderZipCode";
			public static final String SenderCountryCode = "ProductRecordVisaDirectPayment2.SenderCountryCode";
		}

		/**
		 * Three keys. WalletIndicator stands where NewTransaction's group has
		 * StagedDigitalWalletIndicator.
		 */
		public class ProductRecordMasterCardDigitalWallet {
			public static final String DigitalWalletIndicator = "ProductRecordMasterCardDigitalWallet.DigitalWalletIndicator";
			public static final String WalletIndicator = "ProductRecordMasterCardDigitalWallet.WalletIndicator";
			public static final String MasterPassDigitalWalletID = "ProductRecordMasterCardDigitalWallet.MasterPassDigitalWalletID";
		}

		/**
		 * The same five field names as the NewTransaction page-encryption group.
		 */
		public class ProductRecordSafetechPageEncryption {
			public static final String SubscriberID = "ProductRecordSafetechPageEncryption.SubscriberID";
			public static final String FormatID = "ProductRecordSafetechPageEncryption.FormatID";
			public static final String IntegrityCheck = "ProductRecordSafetechPageEncryption.IntegrityCheck";
			public static final String KeyID = "ProductRecordSafetechPageEncryption.KeyID";
			public static final String PhaseID = "ProductRecordSafetechPageEncryption.PhaseID";
		}

		/**
		 * Four keys. The 002 group below holds the location, region and country.
		 */
		public class ProductRecordEntertainmentTicketing001 {
			public static final String EventName = "ProductRecordEntertainmentTicketing001.EventName";
			public static final String EventDate = "ProductRecordEntertainmentTicketing001.EventDate";
			public static final String IndividualTicketPrice = "ProductRecordEntertainmentTicketing001.IndividualTicketPrice";
			public static final String Quantity = "ProductRecordEntertainmentTicketing001.Quantity";
		}

		/**
		 * Three keys.
		 */
		public class ProductRecordEntertainmentTicketing002 {
			public static final String Location = "ProductRecordEntertainmentTicketing002.Location";
			public static final String Region = "ProductRecordEntertainmentTicketing002.Region";
			public static final String Country = "ProductRecordEntertainmentTicketing002.Country";
		}

		/**
		 * Five keys.
		 */
		public class ProductRecordFleet001 {
			public static final String FleetProdTypeCode = "ProductRecordFleet001.FleetProdTypeCode";
			public static final String Odometer = "ProductRecordFleet001.Odometer";
			public static final String IDNumber = "ProductRecordFleet001.IDNumber";
			public static final String VehicleNumber = "ProductRecordFleet001.VehicleNumber";
			public static final String DriverIDNumber = "ProductRecordFleet001.DriverIDNumber";
		}

		/**
		 * Two keys, declared in the reverse order of NewTransaction's Fraud group. The values do
		 * not depend on order.
		 */
		public class ProductRecordFraud001 {
			public static final String CardSecurityValue = "ProductRecordFraud001.CardSecurityValue";
			public static final String CardSecurityPresence = "ProductRecordFraud001.CardSecurityPresence";
		}

		/**
		 * Thirteen fuel keys. The 002 group below holds six non-fuel counterparts plus
		 * ProductCode.
		 */
		public class ProductRecordFuel001 {
			public static final String PurchaseTime = "ProductRecordFuel001.PurchaseTime";
			public static final String FuelPurchaseType = "ProductRecordFuel001.FuelPurchaseType";
			public static final String FuelServiceTypeCode = "ProductRecordFuel001.FuelServiceTypeCode";
			public static final String FuelProductCode = "ProductRecordFuel001.FuelProductCode";
			public static final String FuelUnitPrice = "ProductRecordFuel001.FuelUnitPrice";
			public static final String FuelUnitOfMeasure = "ProductRecordFuel001.FuelUnitOfMeasure";
			public static final String FuelQuantity = "ProductRecordFuel001.FuelQuantity";
			public static final String FuelSaleAmount = "ProductRecordFuel001.FuelSaleAmount";
			public static final String FuelTaxAmount = "ProductRecordFuel001.FuelTaxAmount";
			public static final String FuelDiscountAmount = "ProductRecordFuel001.FuelDiscountAmount";
			public static final String MiscellaneousFuelTax = "ProductRecordFuel001.MiscellaneousFuelTax";
			public static final String MiscellaneousFuelTaxExemptionIndicator = "ProductRecordFuel001.MiscellaneousFuelTaxExemptionIndicator";
			public static final String FuelVATTaxRate = "ProductRecordFuel001.FuelVATTaxRate";
		}

		/**
		 * Six keys.
		 */
		public class ProductRecordFuel002 {
			public static final String NonFuelGrossAmount = "ProductRecordFuel002.NonFuelGrossAmount";
			public static final String NonFuelTaxAmount = "ProductRecordFuel002.NonFuelTaxAmount";
			public static final String NonFuelDiscountAmount = "ProductRecordFuel002.NonFuelDiscountAmount";
			public static final String NonFuelMiscellaneousTaxAmount = "ProductRecordFuel002.NonFuelMiscellaneousTaxAmount";
			public static final String MiscellaneousNonFuelTaxIndicator = "ProductRecordFuel002.MiscellaneousNonFuelTaxIndicator";
			public static final String ProductCode = "ProductRecordFuel002.ProductCode";
		}

		/**
		 * Two keys: current and previous balance.
		 */
		public class ProductRecordGiftCard001 {
			public static final String CurrentBalance = "ProductRecordGiftCard001.CurrentBalance";
			public static final String PreviousBalance = "ProductRecordGiftCard001.PreviousBalance";
		}

		/**
		 * The same six field names as NewTransaction's HealthCareIIAS.
		 */
		public class ProductRecordHealthCareIIAS001 {
			public static final String QHPAmount = "ProductRecordHealthCareIIAS001.QHPAmount";
			public static final String RXAmount = "ProductRecordHealthCareIIAS001.RXAmount";
			public static final String VisionAmount = "ProductRecordHealthCareIIAS001.VisionAmount";
			public static final String ClinicOtherAmount = "ProductRecordHealthCareIIAS001.ClinicOtherAmount";
			public static final String DentalAmount = "ProductRecordHealthCareIIAS001.DentalAmount";
			public static final String IIASFlag = "ProductRecordHealthCareIIAS001.IIASFlag";
		}

		/**
		 * Five keys. The 002 group below adds NameOfInsured and AdditionalPolicyNumber.
		 */
		public class ProductRecordInsurance001 {
			public static final String PolicyNumber = "ProductRecordInsurance001.PolicyNumber";
			public static final String CoverageStartDate = "ProductRecordInsurance001.CoverageStartDate";
			public static final String CoverageEndDate = "ProductRecordInsurance001.CoverageEndDate";
			public static final String PremiumFrequency = "ProductRecordInsurance001.PremiumFrequency";
			public static final String PolicyType = "ProductRecordInsurance001.PolicyType";
		}

		/**
		 * Two keys.
		 */
		public class ProductRecordInsurance002 {
			public static final String NameOfInsured = "ProductRecordInsurance002.NameOfInsured";
			public static final String AdditionalPolicyNumber = "ProductRecordInsurance002.AdditionalPolicyNumber";
		}

		/**
		 * The first four of the ten fields NewTransaction holds in FraudScoring2.
		 */
		public class ProductRecordFraudScoringInputData1 {
			public static final String ReturnRulesTriggered = "ProductRecordFraudScoringInputData1.ReturnRulesTriggered";
			public static final String SafetechMerchantID = "ProductRecordFraudScoringInputData1.SafetechMerchantID";
			public static final String KaptchaSessionID = "ProductRecordFraudScoringInputData1.KaptchaSessionID";
			public static final String WebSiteShortName = "ProductRecordFraudScoringInputData1.WebSiteShortName";
		}

		/**
		 * The remaining six of FraudScoring2's ten fields, after the four in the group above.
		 */
		public class ProductRecordFraudScoringInputData2 {
			public static final String CashValueOfFencibleItems = "ProductRecordFraudScoringInputData2.CashValueOfFencibleItems";
			public static final String CustomerDateOfBirth = "ProductRecordFraudScoringInputData2.CustomerDateOfBirth";
			public static final String CustomerGender = "ProductRecordFraudScoringInputData2.CustomerGender";
			public static final String CustomerDriversLicenseNumber = "ProductRecordFraudScoringInputData2.CustomerDriversLicenseNumber";
			public static final String CustomerID = "ProductRecordFraudScoringInputData2.CustomerID";
			public static final String CustomerIDCreationTime = "ProductRecordFraudScoringInputData2.CustomerIDCreationTime";
		}

		/**
		 * A single key, the same field name as NewTransaction's UserDefinedAndShoppingCart.
		 */
		public class ProductRecordUserDefinedAndShoppingCart {
			public static final String DataString = "ProductRecordUserDefinedAndShoppingCart.DataString";
		}

		/**
		 * Fifteen keys. The rate-1 night count is named NumberOfNightsAtRoomRate1, while the 002
		 * group names rates 2 and 3 NumberNightsRoomRate2 and NumberNightsRoomRate3. Code that
		 * builds these names from a number cannot use one pattern for all three.
		 */
		public class ProductRecordLodging001 {
			public static final String Duration = "ProductRecordLodging001.Duration";
			public static final String NoShowIndicator = "ProductRecordLodging001.NoShowIndicator";
			public static final String ArrivalDate = "ProductRecordLodging001.ArrivalDate";
			public static final String DepartureDate = "ProductRecordLodging001.DepartureDate";
			public static final String ExtraCharges = "ProductRecordLodging001.ExtraCharges";
			public static final String ExtraChargesAmount = "ProductRecordLodging001.ExtraChargesAmount";
			public static final String FolioNumber = "ProductRecordLodging001.FolioNumber";
			public static final String PropertyPhoneNumber = "ProductRecordLodging001.PropertyPhoneNumber";
			public static final String CSRPhoneNumber = "ProductRecordLodging001.CSRPhoneNumber";
			public static final String RoomRate = "ProductRecordLodging001.RoomRate";
			public static final String RoomTax = "ProductRecordLodging001.RoomTax";
			public static final String FireSafetyIndicator = "ProductRecordLodging001.FireSafetyIndicator";
			public static final String AmericanExpressFolioNumber = "ProductRecordLodging001.AmericanExpressFolioNumber";
			public static final String NumberOfNightsAtRoomRate1 = "ProductRecordLodging001.NumberOfNightsAtRoomRate1";
			public static final String AdvancedDepositIndicator = "ProductRecordLodging001.AdvancedDepositIndicator";
		}

		/**
		 * Nine keys, including the second and third room rates and their night counts.
		 */
		public class ProductRecordLodging002 {
			public static final String RenterName = "ProductRecordLodging002.RenterName";
			public static final String RoomRate2 = "ProductRecordLodging002.RoomRate2";
			public static final String NumberNightsRoomRate2 = "ProductRecordLodging002.NumberNightsRoomRate2";
			public static final String RoomRate3 = "ProductRecordLodging002.RoomRate3";
			public static final String NumberNightsRoomRate3 = "ProductRecordLodging002.NumberNightsRoomRate3";
			public static final String ProgramCode = "ProductRecordLodging002.ProgramCode";
			public static final String PrepaidExpenseAmount = "ProductRecordLodging002.PrepaidExpenseAmount";
			public static final String CashAdvanceAmount = "ProductRecordLodging002.CashAdvanceAmount";
			public static final String TotalNonRoomChargesAmount = "ProductRecordLodging002.TotalNonRoomChargesAmount";
		}

		/**
		 * Nine ...ChargesAmount keys, one per charge category.
		 */
		public class ProductRecordLodging003 {
			public static final String PhoneChargesAmount = "ProductRecordLodging003.PhoneChargesAmount";
			public static final String RestaurantChargesAmount = "ProductRecordLodging003.RestaurantChargesAmount";
			public static final String MinibarChargesAmount = "ProductRecordLodging003.MinibarChargesAmount";
			public static final String GiftShopChargesAmount = "ProductRecordLodging003.GiftShopChargesAmount";
			public static final String LaundryChargesAmount = "ProductRecordLodging003.LaundryChargesAmount";
			public static final String ParkingChargesAmount = "ProductRecordLodging003.ParkingChargesAmount";
			public static final String MovieChargesAmount = "ProductRecordLodging003.MovieChargesAmount";
			public static final String BusinessCenterChargesAmount = "ProductRecordLodging003.BusinessCenterChargesAmount";
			public static final String HealthClubChargesAmount = "ProductRecordLodging003.HealthClubChargesAmount";
		}

		/**
		 * A single key.
		 */
		public class ProductRecordLodging004 {
			public static final String OtherServices = "ProductRecordLodging004.OtherServices";
		}

		/**
		 * The same five field names as NewTransaction's MessageType.
		 */
		public class ProductRecordMessageType {
			public static final String MessageType = "ProductRecordMessageType.MessageType";
			public static final String StoredCredentialFlag = "ProductRecordMessageType.StoredCredentialFlag";
			public static final String SubmittedTransactionID = "ProductRecordMessageType.SubmittedTransactionID";
			public static final String ResponseTransactionID = "ProductRecordMessageType.ResponseTransactionID";
			public static final String OriginalTransactionAmount = "ProductRecordMessageType.OriginalTransactionAmount";
		}

		/**
		 * Two keys: DeviceType plus PaymentDevice.
		 */
		public class ProductRecordMobilePOSDeviceInformation {
			public static final String DeviceType = "ProductRecordMobilePOSDeviceInformation.DeviceType";
			public static final String PaymentDevice = "ProductRecordMobilePOSDeviceInformation.PaymentDevice";
		}

		/**
		 * Three keys. PartialRedemptionIndicatorFlag here is the third string for that field name,
		 * after the GiftCard and PartialAuthorization groups in NewTransaction.
		 */
		public class ProductRecordPartialAuthorizationBalanceInquiry001 {
			public static final String PartialRedemptionIndicatorFlag = "ProductRecordPartialAuthorizationBalanceInquiry001.PartialRedemptionIndicatorFlag";
			public static final String CurrentBalance = "ProductRecordPartialAuthorizationBalanceInquiry001.CurrentBalance";
			public static final String RedemptionAmount = "ProductRecordPartialAuthorizationBalanceInquiry001.RedemptionAmount";
		}

		/**
		 * Two keys. NewTransaction's PARFormatIndicator1 has only the first.
		 */
		public class ProductRecordPaymentAccountReference001 {
			public static final String PARRequestIndicator = "ProductRecordPaymentAccountReference001.PARRequestIndicator";
			public static final String PaymentAccountReferenceNumber = "ProductRecordPaymentAccountReference001.PaymentAccountReferenceNumber";
		}

		/**
		 * Six keys. PaymentType and CheckSerialNumber here yield strings distinct from the
		 * same-named fields elsewhere.
		 */
		public class ProductRecordChaseCardServicesPayment001 {
			public static final String PaymentType = "ProductRecordChaseCardServicesPayment001.PaymentType";
			public static final String ReasonCode = "ProductRecordChaseCardServicesPayment001.ReasonCode";
			public static final String RDFIID = "ProductRecordChaseCardServicesPayment001.RDFIID";
			public static final String CheckAccountNumber = "ProductRecordChaseCardServicesPayment001.CheckAccountNumber";
			public static final String CheckSerialNumber = "ProductRecordChaseCardServicesPayment001.CheckSerialNumber";
			public static final String PaymentAdjustmentType = "ProductRecordChaseCardServicesPayment001.PaymentAdjustmentType";
		}

		/**
		 * The same four field names as NewTransaction's RecipientData.
		 */
		public class ProductRecordRecipientData {
			public static final String DateofBirthofPrimaryRecipient = "ProductRecordRecipientData.DateofBirthofPrimaryRecipient";
			public static final String MaskedAccountNumber = "ProductRecordRecipientData.MaskedAccountNumber";
			public static final String PartialPostalCode = "ProductRecordRecipientData.PartialPostalCode";
			public static final String LastNameofPrimaryRecipient = "ProductRecordRecipientData.LastNameofPrimaryRecipient";
		}

		/**
		 * A single key, matching the field name in NewTransaction's RequestInformation.
		 */
		public class ProductRecordResponseInformation {
			public static final String EnhancedVerificationFlag = "ProductRecordResponseInformation.EnhancedVerificationFlag";
		}

		/**
		 * Eight keys. TerminalID also appears in NewTransaction's Retail2 and in the
		 * twenty-one-key card-services extension group, each with its own prefix.
		 */
		public class ProductRecordRetail001 {
			public static final String TerminalID = "ProductRecordRetail001.TerminalID";
			public static final String BatchID = "ProductRecordRetail001.BatchID";
			public static final String BatchDate = "ProductRecordRetail001.BatchDate";
			public static final String CommunicationMethod = "ProductRecordRetail001.CommunicationMethod";
			public static final String ReferenceNumber = "ProductRecordRetail001.ReferenceNumber";
			public static final String CustomerData = "ProductRecordRetail001.CustomerData";
			public static final String CaptureType = "ProductRecordRetail001.CaptureType";
			public static final String GuaranteedID = "ProductRecordRetail001.GuaranteedID";
		}

		/**
		 * Two keys, TrackInd and TrackData. NewTransaction's retail groups use TrackIndicator and
		 * SwipeData instead.
		 */
		public class ProductRecordRetail002 {
			public static final String TrackInd = "ProductRecordRetail002.TrackInd";
			public static final String TrackData = "ProductRecordRetail002.TrackData";
		}

		/**
		 * Nine keys: four numbered ProductCode and ProductAmount pairs, 1 to 4, followed by
		 * TaxAmount.
		 */
		public class ProductRecordSearsLicensedBusiness001 {
			public static final String ProductCode1 = "ProductRecordSearsLicensedBusiness001.ProductCode1";
			public static final String ProductAmount1 = "ProductRecordSearsLicensedBusiness001.ProductAmount1";
			public static final String ProductCode2 = "ProductRecordSearsLicensedBusiness001.ProductCode2";
			public static final String ProductAmount2 = "ProductRecordSearsLicensedBusiness001.ProductAmount2";
			public static final String ProductCode3 = "ProductRecordSearsLicensedBusiness001.ProductCode3";
			public static final String ProductAmount3 = "ProductRecordSearsLicensedBusiness001.ProductAmount3";
			public static final String ProductCode4 = "ProductRecordSearsLicensedBusiness001.ProductCode4";
			public static final String ProductAmount4 = "ProductRecordSearsLicensedBusiness001.ProductAmount4";
			public static final String TaxAmount = "ProductRecordSearsLicensedBusiness001.TaxAmount";
		}

		/**
		 * Four keys. NewTransaction's OrderInformation6 holds the same four plus a trace-number
		 * field.
		 */
		public class ProductRecordShopWithPoints {
			public static final String RewardsTransactionAmount = "ProductRecordShopWithPoints.RewardsTransactionAmount";
			public static final String RewardsCurrency = "ProductRecordShopWithPoints.RewardsCurrency";
			public static final String ConversionRate = "ProductRecordShopWithPoints.ConversionRate";
			public static final String ProductCode = "ProductRecordShopWithPoints.ProductCode";
		}

		/**
		 * Four keys. EmailAddress also appears in the 003 group below, under a different prefix.
		 */
		public class ProductRecordSoftMerchantInformation001 {
			public static final String DBA = "ProductRecordSoftMerchantInformation001.DBA";
			public static final String MerchantID = "ProductRecordSoftMerchantInformation001.MerchantID";
			public static final String MerchantContactInfo = "ProductRecordSoftMerchantInformation001.MerchantContactInfo";
			public static final String EmailAddress = "ProductRecordSoftMerchantInformation001.EmailAddress";
		}

		/**
		 * Eight keys, with the merchant category field spelled MCC where NewTransaction's groups
		 * spell out MerchantCategoryCode.
		 */
		public class ProductRecordSoftMerchantInformation002 {
			public static final String Street = "ProductRecordSoftMerchantInformation002.Street";
			public static final String City = "ProductRecordSoftMerchantInformation002.City";
			public static final String Region = "ProductRecordSoftMerchantInformation002.Region";
			public static final String PostalCode = "ProductRecordSoftMerchantInformation002.PostalCode";
			public static final String CountryCode = "ProductRecordSoftMerchantInformation002.CountryCode";
			public static final String MerchantSellerID = "ProductRecordSoftMerchantInformation002.MerchantSellerID";
			public static final String MCC = "ProductRecordSoftMerchantInformation002.MCC";
			public static final String SENumber = "ProductRecordSoftMerchantInformation002.SENumber";
		}

		/**
		 * Two keys. EligibilityFlag501c3 matches the field name of NewTransaction's one-key
		 * charity group.
		 */
		public class ProductRecordSoftMerchantInformation003 {
			public static final String EmailAddress = "ProductRecordSoftMerchantInformation003.EmailAddress";
			public static final String EligibilityFlag501c3 = "ProductRecordSoftMerchantInformation003.EligibilityFlag501c3";
		}

		/**
		 * The same two field names as NewTransaction's TransitFormatIndicator1.
		 */
		public class ProductRecordTransit001 {
			public static final String TransitTransTypeInd = "ProductRecordTransit001.TransitTransTypeInd";
			public static final String TransportationModeInd = "ProductRecordTransit001.TransportationModeInd";
		}

		/**
		 * Thirteen ticket keys. The four numbered TicInfo groups each carry different fields, and
		 * the two Trip groups after them carry the trip legs.
		 */
		public class PassengerTransTicInfo1 {
			public static final String TicketNumber = "PassengerTransTicInfo1.TicketNumber";
			public static final String PassengerName = "PassengerTransTicInfo1.PassengerName";
			public static final String CustomerCode = "PassengerTransTicInfo1.CustomerCode";
			public static final String IssueDate = "PassengerTransTicInfo1.IssueDate";
			public static final String IssuingCarrier = "PassengerTransTicInfo1.IssuingCarrier";
			public static final String ArrivalDate = "PassengerTransTicInfo1.ArrivalDate";
			public static final String NumberInParty = "PassengerTransTicInfo1.NumberInParty";
			public static final String ConjunctionTicketInd = "PassengerTransTicInfo1.ConjunctionTicketInd";
			public static final String ElectronicTicketInd = "PassengerTransTicInfo1.ElectronicTicketInd";
			public static final String RestrictedTicketInd = "PassengerTransTicInfo1.RestrictedTicketInd";
			public static final String IATAClientCode = "PassengerTransTicInfo1.IATAClientCode";
			public static final String CreditReasonIndicator = "PassengerTransTicInfo1.CreditReasonIndicator";
			public static final String TicketChangeIndicator = "PassengerTransTicInfo1.TicketChangeIndicator";
		}

		/**
		 * Six keys covering totals, exchange amounts and InvoiceNumber.
		 */
		public class PassengerTransTicInfo2 {
			public static final String TotalFare = "PassengerTransTicInfo2.TotalFare";
			public static final String TotalFees = "PassengerTransTicInfo2.TotalFees";
			public static final String TotalTaxes = "PassengerTransTicInfo2.TotalTaxes";
			public static final String ExchangeTicketAmount = "PassengerTransTicInfo2.ExchangeTicketAmount";
			public static final String ExchangeFeeAmount = "PassengerTransTicInfo2.ExchangeFeeAmount";
			public static final String InvoiceNumber = "PassengerTransTicInfo2.InvoiceNumber";
		}

		/**
		 * Three keys.
		 */
		public class PassengerTransTicInfo3 {
			public static final String TravelAgencyCode = "PassengerTransTicInfo3.TravelAgencyCode";
			public static final String TravelAgencyName = "PassengerTransTicInfo3.TravelAgencyName";
			public static final String TravelAuthorizationCode = "PassengerTransTicInfo3.TravelAuthorizationCode";
		}

		/**
		 * Ten keys: four numbered category and sub-category pairs, 1 to 4, then Description and
		 * AssociatedTicketNumber.
		 */
		public class PassengerTransTicInfo4 {
			public static final String AncillaryServiceCat1 = "PassengerTransTicInfo4.AncillaryServiceCat1";
			public static final String AncillaryServiceSubCat1 = "PassengerTransTicInfo4.AncillaryServiceSubCat1";
			public static final String AncillaryServiceCat2 = "PassengerTransTicInfo4.AncillaryServiceCat2";
			public static final String AncillaryServiceSubCat2 = "PassengerTransTicInfo4.AncillaryServiceSubCat2";
			public static final String AncillaryServiceCat3 = "PassengerTransTicInfo4.AncillaryServiceCat3";
			public static final String AncillaryServiceSubCat3 = "PassengerTransTicInfo4.AncillaryServiceSubCat3";
			public static final String AncillaryServiceCat4 = "PassengerTransTicInfo4.AncillaryServiceCat4";
			public static final String AncillaryServiceSubCat4 = "PassengerTransTicInfo4.AncillaryServiceSubCat4";
			public static final String Description = "PassengerTransTicInfo4.Description";
			public static final String AssociatedTicketNumber = "PassengerTransTicInfo4.AssociatedTicketNumber";
		}

		/**
		 * Thirteen keys for a trip leg.
		 */
		public class PassengerTransTrip1 {
			public static final String ConjunctionTicketNumber = "PassengerTransTrip1.ConjunctionTicketNumber";
			public static final String ExchangeTicketNumber = "PassengerTransTrip1.ExchangeTicketNumber";
			public static final String CouponNumber = "PassengerTransTrip1.CouponNumber";
			public static final String ServiceClass = "PassengerTransTrip1.ServiceClass";
			public static final String CarrierCode = "PassengerTransTrip1.CarrierCode";
			public static final String StopOverCode = "PassengerTransTrip1.StopOverCode";
			public static final String CityOfOriginAirportCode = "PassengerTransTrip1.CityOfOriginAirportCode";
			public static final String CityOfDestinationAirportCode = "PassengerTransTrip1.CityOfDestinationAirportCode";
			public static final String FlightNumber = "PassengerTransTrip1.FlightNumber";
			public static final String DepartureDate = "PassengerTransTrip1.DepartureDate";
			public static final String DepartureTime = "PassengerTransTrip1.DepartureTime";
			public static final String ArrivalTime = "PassengerTransTrip1.ArrivalTime";
			public static final String FareBasisCode = "PassengerTransTrip1.FareBasisCode";
		}

		/**
		 * Four keys for the leg's fare, taxes, fee and endorsements.
		 */
		public class PassengerTransTrip2 {
			public static final String TripLegFare = "PassengerTransTrip2.TripLegFare";
			public static final String TripLegTaxes = "PassengerTransTrip2.TripLegTaxes";
			public static final String TripLegFee = "PassengerTransTrip2.TripLegFee";
			public static final String EndorsementsRestrictions = "PassengerTransTrip2.EndorsementsRestrictions";
		}

		/**
		 * A single key, matching NewTransaction's VariousText field name.
		 */
		public class ProductRecordVariousText001 {
			public static final String TextMessage = "ProductRecordVariousText001.TextMessage";
		}

		/**
		 * Eight keys for the rental side. The return side is in the 002 group below.
		 */
		public class ProductRecordVehicleRental1 {
			public static final String RenterName = "ProductRecordVehicleRental1.RenterName";
			public static final String RentalAgreementNumber = "ProductRecordVehicleRental1.RentalAgreementNumber";
			public static final String RentalDate = "ProductRecordVehicleRental1.RentalDate";
			public static final String RentalTime = "ProductRecordVehicleRental1.RentalTime";
			public static final String RentalCity = "ProductRecordVehicleRental1.RentalCity";
			public static final String RentalStateRegion = "ProductRecordVehicleRental1.RentalStateRegion";
			public static final String RentalCountry = "ProductRecordVehicleRental1.RentalCountry";
			public static final String DaysRented = "ProductRecordVehicleRental1.DaysRented";
		}

		/**
		 * Fourteen keys. NoShowIndicator and ExtraCharges here yield strings distinct from the
		 * lodging fields of the same names.
		 */
		public class ProductRecordVehicleRental2 {
			public static final String ReturnCity = "ProductRecordVehicleRental2.ReturnCity";
			public static final String ReturnStateRegion = "ProductRecordVehicleRental2.ReturnStateRegion";
			public static final String ReturnCountry = "ProductRecordVehicleRental2.ReturnCountry";
			public static final String ReturnLocationID = "ProductRecordVehicleRental2.ReturnLocationID";
			public static final String ReturnDate = "ProductRecordVehicleRental2.ReturnDate";
			public static final String ReturnTime = "ProductRecordVehicleRental2.ReturnTime";
			public static final String TollFreeNumber = "ProductRecordVehicleRental2.TollFreeNumber";
			public static final String RentalType = "ProductRecordVehicleRental2.RentalType";
			public static final String RentalRateperRentalType = "ProductRecordVehicleRental2.RentalRateperRentalType";
			public static final String RentalClassID = "ProductRecordVehicleRental2.RentalClassID";
			public static final String NoShowIndicator = "ProductRecordVehicleRental2.NoShowIndicator";
			public static final String TaxExemptIndicator = "ProductRecordVehicleRental2.TaxExemptIndicator";
			public static final String OneWayCharge = "ProductRecordVehicleRental2.OneWayCharge";
			public static final String ExtraCharges = "ProductRecordVehicleRental2.ExtraCharges";
		}

		/**
		 * Five line-item keys. The next group shares ProductCode, Quantity and LineItemTotal, then
		 * adds UnitPrice.
		 */
		public class ProductRecordVoyagerLineItemLevelData {
			public static final String ProductCode = "ProductRecordVoyagerLineItemLevelData.ProductCode";
			public static final String Quantity = "ProductRecordVoyagerLineItemLevelData.Quantity";
			public static final String LineItemTotal = "ProductRecordVoyagerLineItemLevelData.LineItemTotal";
			public static final String TaxAmount = "ProductRecordVoyagerLineItemLevelData.TaxAmount";
			public static final String DiscountAmount = "ProductRecordVoyagerLineItemLevelData.DiscountAmount";
		}

		/**
		 * Four keys.
		 */
		public class ProductRecordWrightExpressLineItemLevelData {
			public static final String ProductCode = "ProductRecordWrightExpressLineItemLevelData.ProductCode";
			public static final String Quantity = "ProductRecordWrightExpressLineItemLevelData.Quantity";
			public static final String LineItemTotal = "ProductRecordWrightExpressLineItemLevelData.LineItemTotal";
			public static final String UnitPrice = "ProductRecordWrightExpressLineItemLevelData.UnitPrice";
		}

		/**
		 * Seven keys: DepartmentName, then item description, quantity and amount for items 1 and
		 * 2. Items 3 and 4 continue in the 002 group and items 5 and 6 in the 003 group, so a
		 * six-item order needs all three classes.
		 */
		public class ProductRecordAmericanExpress001 {
			public static final String DepartmentName = "ProductRecordAmericanExpress001.DepartmentName";
			public static final String ItemDescription1 = "ProductRecordAmericanExpress001.ItemDescription1";
			public static final String ItemQuantity1 = "ProductRecordAmericanExpress001.ItemQuantity1";
			public static final String ItemAmount1 = "ProductRecordAmericanExpress001.ItemAmount1";
			public static final String ItemDescription2 = "ProductRecordAmericanExpress001.ItemDescription2";
			public static final String ItemQuantity2 = "ProductRecordAmericanExpress001.ItemQuantity2";
			public static final String ItemAmount2 = "ProductRecordAmericanExpress001.ItemAmount2";
		}

		/**
		 * Items 3 and 4: three keys each.
		 */
		public class ProductRecordAmericanExpress002 {
			public static final String ItemDescription3 = "ProductRecordAmericanExpress002.ItemDescription3";
			public static final String ItemQuantity3 = "ProductRecordAmericanExpress002.ItemQuantity3";
			public static final String ItemAmount3 = "ProductRecordAmericanExpress002.ItemAmount3";
			public static final String ItemDescription4 = "ProductRecordAmericanExpress002.ItemDescription4";
			public static final String ItemQuantity4 = "ProductRecordAmericanExpress002.ItemQuantity4";
			public static final String ItemAmount4 = "ProductRecordAmericanExpress002.ItemAmount4";
		}

		/**
		 * Items 5 and 6: three keys each.
		 */
		public class ProductRecordAmericanExpress003 {
			public static final String ItemDescription5 = "ProductRecordAmericanExpress003.ItemDescription5";
			public static final String ItemQuantity5 = "ProductRecordAmericanExpress003.ItemQuantity5";
			public static final String ItemAmount5 = "ProductRecordAmericanExpress003.ItemAmount5";
			public static final String ItemDescription6 = "ProductRecordAmericanExpress003.ItemDescription6";
			public static final String ItemQuantity6 = "ProductRecordAmericanExpress003.ItemQuantity6";
			public static final String ItemAmount6 = "ProductRecordAmericanExpress003.ItemAmount6";
		}

		/**
		 * Five keys. BypassAccountUpdateRequest matches the only field of NewTransaction's
		 * RealTimeAccountUpdater.
		 */
		public class RealTimeAccountUpdaterType {
			public static final String UpdateResponse = "RealTimeAccountUpdaterType.UpdateResponse";
			public static final String BypassAccountUpdateRequest = "RealTimeAccountUpdaterType.BypassAccountUpdateRequest";
			public static final String NewAccountNumber = "RealTimeAccountUpdaterType.NewAccountNumber";
			public static final String NewExpirationDate = "RealTimeAccountUpdaterType.NewExpirationDate";
			public static final String NewMethodOfPayment = "RealTimeAccountUpdaterType.NewMethodOfPayment";
		}

		/**
		 * Four keys. ResponseReasonCode here is distinct from the
		 * SubmissionOrder.ResponseReasonCode declared directly on the order class.
		 */
		public class ProductRecordSplitShipment {
			public static final String SplitShipmentSequencNumber = "ProductRecordSplitShipment.SplitShipmentSequencNumber";
			public static final String SplitShipmentCount = "ProductRecordSplitShipment.SplitShipmentCount";
			public static final String PartialReversalAmount = "ProductRecordSplitShipment.PartialReversalAmount";
			public static final String ResponseReasonCode = "ProductRecordSplitShipment.ResponseReasonCode";
		}

		/**
		 * Eight keys.
		 */
		public class ProductRecordLevel2LineItemData {
			public static final String CustomerReferenceNumber = "ProductRecordLevel2LineItemData.CustomerReferenceNumber";
			public static final String SalesTaxAmount = "ProductRecordLevel2LineItemData.SalesTaxAmount";
			public static final String RequestorName = "ProductRecordLevel2LineItemData.RequestorName";
			public static final String DestinationPostalCode = "ProductRecordLevel2LineItemData.DestinationPostalCode";
			public static final String ExemptIndicator = "ProductRecordLevel2LineItemData.ExemptIndicator";
			public static final String CustomerVATRegistrationNumber = "ProductRecordLevel2LineItemData.CustomerVATRegistrationNumber";
			public static final String NationalTax = "ProductRecordLevel2LineItemData.NationalTax";
			public static final String LocalTaxRate = "ProductRecordLevel2LineItemData.LocalTaxRate";
		}

		/**
		 * Five keys.
		 */
		public class ProductRecordLevel2InternationalLineItemData {
			public static final String CommodityCode = "ProductRecordLevel2InternationalLineItemData.CommodityCode";
			public static final String VATID = "ProductRecordLevel2InternationalLineItemData.VATID";
			public static final String PSTRegistrationTaxNumber = "ProductRecordLevel2InternationalLineItemData.PSTRegistrationTaxNumber";
			public static final String LocalTaxDetailTaxAmount2 = "ProductRecordLevel2InternationalLineItemData.LocalTaxDetailTaxAmount2";
			public static final String NationalTaxRateDetailTaxRate1 = "ProductRecordLevel2InternationalLineItemData.NationalTaxRateDetailTaxRate1";
		}

		/**
		 * Two keys. InvoiceNumber here is distinct from PassengerTransTicInfo2.InvoiceNumber.
		 */
		public class ProductRecordProcurementL2ElectronicPayAccount003 {
			public static final String CustomIdentifier = "ProductRecordProcurementL2ElectronicPayAccount003.CustomIdentifier";
			public static final String InvoiceNumber = "ProductRecordProcurementL2ElectronicPayAccount003.InvoiceNumber";
		}

		/**
		 * Six keys forming two sets of Description, Quantity and UnitCost. The second set is
		 * suffixed 1, so the first item has no number and the second is numbered 1.
		 */
		public class ProductRecordAmericanExpressCPSLevel2 {
			public static final String Description = "ProductRecordAmericanExpressCPSLevel2.Description";
			public static final String Quantity = "ProductRecordAmericanExpressCPSLevel2.Quantity";
			public static final String UnitCost = "ProductRecordAmericanExpressCPSLevel2.UnitCost";
			public static final String Description1 = "ProductRecordAmericanExpressCPSLevel2.Description1";
			public static final String Quantity1 = "ProductRecordAmericanExpressCPSLevel2.Quantity1";
			public static final String UnitCost1 = "ProductRecordAmericanExpressCPSLevel2.UnitCost1";
		}

		/**
		 * Five direct keys, plus a nested group for record 002. The nested group's keys carry both
		 * class names.
		 */
		public class ProductRecordLineItemLevelDataDiscoverRecord001 {
			public static final String TaxAmount = "ProductRecordLineItemLevelDataDiscoverRecord001.TaxAmount";
			public static final String ItemCommodityCode = "ProductRecordLineItemLevelDataDiscoverRecord001.ItemCommodityCode";
			public static final String ProductCode = "ProductRecordLineItemLevelDataDiscoverRecord001.ProductCode";
			public static final String Description = "ProductRecordLineItemLevelDataDiscoverRecord001.Description";
			public static final String DiscountRate = "ProductRecordLineItemLevelDataDiscoverRecord001.DiscountRate";
			/**
			 * This inner class sits inside another inner class. Its keys have three parts, outer
			 * name, inner name and field, as in
			 * "ProductRecordLineItemLevelDataDiscoverRecord001.ProductRecordLineItemLevelDataDiscoverRecord002.UnitOfMeasure".
			 * A caller must use this nested path, not a top-level class with the 002 name.
			 */
			public class ProductRecordLineItemLevelDataDiscoverRecord002 {
			public static final String UnitOfMeasure = "ProductRecordLineItemLevelDataDiscoverRecord001.ProductRecordLineItemLevelDataDiscoverRecord002.UnitOfMeasure";
			public static final String UnitCost = "ProductRecordLineItemLevelDataDiscoverRecord001.ProductRecordLineItemLevelDataDiscoverRecord002.UnitCost";
			public static final String Quantity = "ProductRecordLineItemLevelDataDiscoverRecord001.ProductRecordLineItemLevelDataDiscoverRecord002.Quantity";
			public static final String TaxRate = "ProductRecordLineItemLevelDataDiscoverRecord001.ProductRecordLineItemLevelDataDiscoverRecord002.TaxRate";
			public static final String LineItemTotal = "ProductRecordLineItemLevelDataDiscoverRecord001.ProductRecordLineItemLevelDataDiscoverRecord002.LineItemTotal";
			}
		}

		/**
		 * Eight order-level keys. The CNandVisa order-level group further down holds seventeen,
		 * including several ...Sign fields this one lacks.
		 */
		public class ProductRecordProcurement3MasterCardOrderLevelRecord {
			public static final String FreightAmount = "ProductRecordProcurement3MasterCardOrderLevelRecord.FreightAmount";
			public static final String DutyAmount = "ProductRecordProcurement3MasterCardOrderLevelRecord.DutyAmount";
			public static final String DestinationPostalCode = "ProductRecordProcurement3MasterCardOrderLevelRecord.DestinationPostalCode";
			public static final String DestinationCountryCode = "ProductRecordProcurement3MasterCardOrderLevelRecord.DestinationCountryCode";
			public static final String ShipFromPostalCode = "ProductRecordProcurement3MasterCardOrderLevelRecord.ShipFromPostalCode";
			public static final String AlternateTaxID = "ProductRecordProcurement3MasterCardOrderLevelRecord.AlternateTaxID";
			public static final String AlternateTaxAmt = "ProductRecordProcurement3MasterCardOrderLevelRecord.AlternateTaxAmt";
			public static final String VATTaxAmount = "ProductRecordProcurement3MasterCardOrderLevelRecord.VATTaxAmount";
		}

		/**
		 * Six line-item keys for record 1, with TaxAmount1 and TaxRate1. The nested group below
		 * holds record 2, which adds TaxAmount2 and TaxRate2.
		 */
		public class ProductRecordProcurement3MasterCardRecord1LineItemData {
			public static final String Description = "ProductRecordProcurement3MasterCardRecord1LineItemData.Description";
			public static final String ProductCode = "ProductRecordProcurement3MasterCardRecord1LineItemData.ProductCode";
			public static final String Quantity = "ProductRecordProcurement3MasterCardRecord1LineItemData.Quantity";
			public static final String UnitOfMeasure = "ProductRecordProcurement3MasterCardRecord1LineItemData.UnitOfMeasure";
			public static final String TaxAmount1 = "ProductRecordProcurement3MasterCardRecord1LineItemData.TaxAmount1";
			public static final String TaxRate1 = "ProductRecordProcurement3MasterCardRecord1LineItemData.TaxRate1";
			/**
			 * Ten keys with three-part strings. The outer record 1 class name comes first, then
			 * this class name, then the field, for example
			 * "ProductRecordProcurement3MasterCardRecord1LineItemData.ProductRecordProcurement3MasterCardRecord2LineItemData.LineItemTotal".
			 */
			public class ProductRecordProcurement3MasterCardRecord2LineItemData {
			public static final String LineItemTotal = "ProductRecordProcurement3MasterCardRecord1LineItemData.ProductRecordProcurement3MasterCardRecord2LineItemData.LineItemTotal";
			public static final String DiscountAmt = "ProductRecordProcurement3MasterCardRecord1LineItemData.ProductRecordProcurement3MasterCardRecord2LineItemData.DiscountAmt";
			public static final String GrossNetIndicator = "ProductRecordProcurement3MasterCardRecord1LineItemData.ProductRecordProcurement3MasterCardRecord2LineItemData.GrossNetIndicator";
			public static final String TaxTypeApplied1 = "ProductRecordProcurement3MasterCardRecord1LineItemData.ProductRecordProcurement3MasterCardRecord2LineItemData.TaxTypeApplied1";
			public static final String DiscountIndicator = "ProductRecordProcurement3MasterCardRecord1LineItemData.ProductRecordProcurement3MasterCardRecord2LineItemData.DiscountIndicator";
			public static final String ItemCommodityCode = "ProductRecordProcurement3MasterCardRecord1LineItemData.ProductRecordProcurement3MasterCardRecord2LineItemData.ItemCommodityCode";
			public static final String UnitCost = "ProductRecordProcurement3MasterCardRecord1LineItemData.ProductRecordProcurement3MasterCardRecord2LineItemData.UnitCost";
			public static final String TaxAmount2 = "ProductRecordProcurement3MasterCardRecord1LineItemData.ProductRecordProcurement3MasterCardRecord2LineItemData.TaxAmount2";
			public static final String TaxRate2 = "ProductRecordProcurement3MasterCardRecord1LineItemData.ProductRecordProcurement3MasterCardRecord2LineItemData.TaxRate2";
			public static final String TaxTypeApplied2 = "ProductRecordProcurement3MasterCardRecord1LineItemData.ProductRecordProcurement3MasterCardRecord2LineItemData.TaxTypeApplied2";
			}
		}

		/**
		 * Seventeen order-level keys, including four ...Sign fields for the discount, freight,
		 * duty and VAT amounts.
		 */
		public class ProductRecordProcurement3CNandVisaOrderLevelRecord {
			public static final String FreightAmount = "ProductRecordProcurement3CNandVisaOrderLevelRecord.FreightAmount";
			public static final String DutyAmount = "ProductRecordProcurement3CNandVisaOrderLevelRecord.DutyAmount";
			public static final String DestinationPostalCode = "ProductRecordProcurement3CNandVisaOrderLevelRecord.DestinationPostalCode";
			public static final String DestinationCountryCode = "ProductRecordProcurement3CNandVisaOrderLevelRecord.DestinationCountryCode";
			public static final String ShipFromPostalCode = "ProductRecordProcurement3CNandVisaOrderLevelRecord.ShipFromPostalCode";
			public static final String DiscountApplied = "ProductRecordProcurement3CNandVisaOrderLevelRecord.DiscountApplied";
			public static final String TaxAmount = "ProductRecordProcurement3CNandVisaOrderLevelRecord.TaxAmount";
			public static final String TaxRate = "ProductRecordProcurement3CNandVisaOrderLevelRecord.TaxRate";
			public static final String ShippingTaxRate = "ProductRecordProcurement3CNandVisaOrderLevelRecord.ShippingTaxRate";
			public static final String InvoiceDiscountTreatment = "ProductRecordProcurement3CNandVisaOrderLevelRecord.InvoiceDiscountTreatment";
			public static final String TaxTreatment = "ProductRecordProcurement3CNandVisaOrderLevelRecord.TaxTreatment";
			public static final String DiscountAmountSign = "ProductRecordProcurement3CNandVisaOrderLevelRecord.DiscountAmountSign";
			public static final String FreightAmountSign = "ProductRecordProcurement3CNandVisaOrderLevelRecord.FreightAmountSign";
			public static final String DutyAmountSign = "ProductRecordProcurement3CNandVisaOrderLevelRecord.DutyAmountSign";
			public static final String VATTaxAmountSign = "ProductRecordProcurement3CNandVisaOrderLevelRecord.VATTaxAmountSign";
			public static final String UniqueVATInvoiceReferenceNumber = "ProductRecordProcurement3CNandVisaOrderLevelRecord.UniqueVATInvoiceReferenceNumber";
			public static final String VATTaxAmount = "ProductRecordProcurement3CNandVisaOrderLevelRecord.VATTaxAmount";
		}

		/**
		 * Six record-1 line-item keys. Here TaxAmount and TaxRate have no number, unlike the
		 * record-1 group two above.
		 */
		public class ProductRecordProcurement3CNandVisaRecord1LineItemData {
			public static final String Description = "ProductRecordProcurement3CNandVisaRecord1LineItemData.Description";
			public static final String ProductCode = "ProductRecordProcurement3CNandVisaRecord1LineItemData.ProductCode";
			public static final String Quantity = "ProductRecordProcurement3CNandVisaRecord1LineItemData.Quantity";
			public static final String UnitOfMeasure = "ProductRecordProcurement3CNandVisaRecord1LineItemData.UnitOfMeasure";
			public static final String TaxAmount = "ProductRecordProcurement3CNandVisaRecord1LineItemData.TaxAmount";
			public static final String TaxRate = "ProductRecordProcurement3CNandVisaRecord1LineItemData.TaxRate";
			/**
			 * Six keys with three-part strings. The prefix starts with the CNandVisa record-1
			 * class name, even though this class's own name omits the CNand part.
			 */
			public class ProductRecordProcurement3VisaRecord2LineItemData {
			public static final String LineItemTotal = "ProductRecordProcurement3CNandVisaRecord1LineItemData.ProductRecordProcurement3VisaRecord2LineItemData.LineItemTotal";
			public static final String DiscountAmount = "ProductRecordProcurement3CNandVisaRecord1LineItemData.ProductRecordProcurement3VisaRecord2LineItemData.DiscountAmount";
			public static final String ItemCommodityCode = "ProductRecordProcurement3CNandVisaRecord1LineItemData.ProductRecordProcurement3VisaRecord2LineItemData.ItemCommodityCode";
			public static final String UnitCost = "ProductRecordProcurement3CNandVisaRecord1LineItemData.ProductRecordProcurement3VisaRecord2LineItemData.UnitCost";
			public static final String LineItemLevelDiscountTreatmentCode = "ProductRecordProcurement3CNandVisaRecord1LineItemData.ProductRecordProcurement3VisaRecord2LineItemData.LineItemLevelDiscountTreatmentCode";
			public static final String LineItemDetailIndicator = "ProductRecordProcurement3CNandVisaRecord1LineItemData.ProductRecordProcurement3VisaRecord2LineItemData.LineItemDetailIndicator";
			}
		}

		/**
		 * Two keys. FormattedAddressRecordShipToName below has the same field names.
		 */
		public class FormattedAddressRecordBillToName {
			public static final String FirstName = "FormattedAddressRecordBillToName.FirstName";
			public static final String LastName = "FormattedAddressRecordBillToName.LastName";
		}

		/**
		 * Seven keys, with the address lines named AddrLine1 and AddrLine2 rather than
		 * NewTransaction's AddressLine1 and AddressLine2. The telephone fields are in the next
		 * group.
		 */
		public class FormattedAddressRecordBillToAddress {
			public static final String NameText = "FormattedAddressRecordBillToAddress.NameText";
			public static final String AddrLine1 = "FormattedAddressRecordBillToAddress.AddrLine1";
			public static final String AddrLine2 = "FormattedAddressRecordBillToAddress.AddrLine2";
			public static final String City = "FormattedAddressRecordBillToAddress.City";
			public static final String State = "FormattedAddressRecordBillToAddress.State";
			public static final String PostalCode = "FormattedAddressRecordBillToAddress.PostalCode";
			public static final String CountryCode = "FormattedAddressRecordBillToAddress.CountryCode";
		}

		/**
		 * Two keys, split out from the bill-to address group above.
		 */
		public class FormattedAddressRecordBillToTelephone {
			public static final String TelephoneType = "FormattedAddressRecordBillToTelephone.TelephoneType";
			public static final String TelephoneNumber = "FormattedAddressRecordBillToTelephone.TelephoneNumber";
		}

		/**
		 * The ship-to twin of the bill-to name group.
		 */
		public class FormattedAddressRecordShipToName {
			public static final String FirstName = "FormattedAddressRecordShipToName.FirstName";
			public static final String LastName = "FormattedAddressRecordShipToName.LastName";
		}

		/**
		 * The ship-to twin of the seven-key bill-to address group, with the same AddrLine
		 * spellings.
		 */
		public class FormattedAddressRecordShipToAddress {
			public static final String NameText = "FormattedAddressRecordShipToAddress.NameText";
			public static final String AddrLine1 = "FormattedAddressRecordShipToAddress.AddrLine1";
			public static final String AddrLine2 = "FormattedAddressRecordShipToAddress.AddrLine2";
			public static final String City = "FormattedAddressRecordShipToAddress.City";
			public static final String State = "FormattedAddressRecordShipToAddress.State";
			public static final String PostalCode = "FormattedAddressRecordShipToAddress.PostalCode";
			public static final String CountryCode = "FormattedAddressRecordShipToAddress.CountryCode";
		}

		/**
		 * The ship-to twin of the bill-to telephone group.
		 */
		public class FormattedAddressRecordShipToTelephone {
			public static final String TelephoneType = "FormattedAddressRecordShipToTelephone.TelephoneType";
			public static final String TelephoneNumber = "FormattedAddressRecordShipToTelephone.TelephoneNumber";
		}

		/**
		 * Seven keys with the same field names as the two formatted address groups above.
		 */
		public class FormattedAddressRecordECPandEUDD {
			public static final String NameText = "FormattedAddressRecordECPandEUDD.NameText";
			public static final String AddrLine1 = "FormattedAddressRecordECPandEUDD.AddrLine1";
			public static final String AddrLine2 = "FormattedAddressRecordECPandEUDD.AddrLine2";
			public static final String City = "FormattedAddressRecordECPandEUDD.City";
			public static final String State = "FormattedAddressRecordECPandEUDD.State";
			public static final String PostalCode = "FormattedAddressRecordECPandEUDD.PostalCode";
			public static final String CountryCode = "FormattedAddressRecordECPandEUDD.CountryCode";
		}

		/**
		 * Two keys. Each value repeats this class name exactly as spelled, so renaming the class
		 * without changing the strings would make them differ.
		 */
		public class FormattedAddressRecordECPandEUDDTelelphone {
			public static final String TelephoneType = "FormattedAddressRecordECPandEUDDTelelphone.TelephoneType";
			public static final String TelephoneNumber = "FormattedAddressRecordECPandEUDDTelelphone.TelephoneNumber";
		}

		/**
		 * Four keys with a single AddressLine. The same four field names recur in the employer,
		 * gift-recipient, consumer-name and ship-to AddressRecord groups.
		 */
		public class AddressRecordPostalCode {
			public static final String AddressLine = "AddressRecordPostalCode.AddressLine";
			public static final String TelephoneType = "AddressRecordPostalCode.TelephoneType";
			public static final String TelephoneNumber = "AddressRecordPostalCode.TelephoneNumber";
			public static final String CountryCode = "AddressRecordPostalCode.CountryCode";
		}

		/**
		 * Four keys.
		 */
		public class AddressRecordEmployerInfo {
			public static final String AddressLine = "AddressRecordEmployerInfo.AddressLine";
			public static final String TelephoneType = "AddressRecordEmployerInfo.TelephoneType";
			public static final String TelephoneNumber = "AddressRecordEmployerInfo.TelephoneNumber";
			public static final String CountryCode = "AddressRecordEmployerInfo.CountryCode";
		}

		/**
		 * Four keys.
		 */
		public class AddressRecordGiftRecipientInfo {
			public static final String AddressLine = "AddressRecordGiftRecipientInfo.AddressLine";
			public static final String TelephoneType = "AddressRecordGiftRecipientInfo.TelephoneType";
			public static final String TelephoneNumber = "AddressRecordGiftRecipientInfo.TelephoneNumber";
			public static final String CountryCode = "AddressRecordGiftRecipientInfo.CountryCode";
		}

		/**
		 * Four keys.
		 */
		public class AddressRecordConsumerName {
			public static final String AddressLine = "AddressRecordConsumerName.AddressLine";
			public static final String TelephoneType = "AddressRecordConsumerName.TelephoneType";
			public static final String TelephoneNumber = "AddressRecordConsumerName.TelephoneNumber";
			public static final String CountryCode = "AddressRecordConsumerName.CountryCode";
		}

		/**
		 * Two keys. It has the same field names as NewTransaction's IPAddress, including the
		 * capital-T AddressSubType.
		 */
		public class AddressRecordConsumerIPAddress {
			public static final String AddressSubType = "AddressRecordConsumerIPAddress.AddressSubType";
			public static final String CustomerIPAddress = "AddressRecordConsumerIPAddress.CustomerIPAddress";
		}

		/**
		 * A single key.
		 */
		public class AddressRecordCustomerHostName {
			public static final String CustomerHostName = "AddressRecordCustomerHostName.CustomerHostName";
		}

		/**
		 * Two keys. Here the email field is CustomerEmailAddress and the subtype uses a capital T,
		 * unlike NewTransaction's CustomerEmailAddress group.
		 */
		public class AddressRecordCustomerEmailAddress {
			public static final String AddressSubType = "AddressRecordCustomerEmailAddress.AddressSubType";
			public static final String CustomerEmailAddress = "AddressRecordCustomerEmailAddress.CustomerEmailAddress";
		}

		/**
		 * Two keys. The second field is CustomerInfoID, where NewTransaction's CustomerANI group
		 * has CustomerIIDigits.
		 */
		public class AddressRecordCustomerANI {
			public static final String CustomerANI = "AddressRecordCustomerANI.CustomerANI";
			public static final String CustomerInfoID = "AddressRecordCustomerANI.CustomerInfoID";
		}

		/**
		 * Two keys, the browser name and a field named Default.
		 */
		public class AddressRecordCustomerBrowserName {
			public static final String CustomerBrowserName = "AddressRecordCustomerBrowserName.CustomerBrowserName";
			public static final String Default = "AddressRecordCustomerBrowserName.Default";
		}

		/**
		 * Four keys, the same four field names as the other AddressRecord address groups.
		 */
		public class AddressRecordShipToAddress {
			public static final String AddressLine = "AddressRecordShipToAddress.AddressLine";
			public static final String TelephoneType = "AddressRecordShipToAddress.TelephoneType";
			public static final String TelephoneNumber = "AddressRecordShipToAddress.TelephoneNumber";
			public static final String CountryCode = "AddressRecordShipToAddress.CountryCode";
		}
	}

	/**
	 * Five bare keys starting with Batch. The next group uses the same five shapes with a File
	 * prefix, so the two sets' strings differ.
	 */
	public class SubmissionBatchTotal {
		public static final String BatchRecordCount = "BatchRecordCount";
		public static final String BatchOrderCount = "BatchOrderCount";
		public static final String BatchAmountTotal = "BatchAmountTotal";
		public static final String BatchAmountSales = "BatchAmountSales";
		public static final String BatchAmountRefunds = "BatchAmountRefunds";
	}

	/**
	 * Five bare keys starting with File.
	 */
	public class SubmissionTotal {
		public static final String FileRecordCount = "FileRecordCount";
		public static final String FileOrderCount = "FileOrderCount";
		public static final String FileAmountTotal = "FileAmountTotal";
		public static final String FileAmountSales = "FileAmountSales";
		public static final String FileAmountRefunds = "FileAmountRefunds";
	}

	/**
	 * Four bare keys, each equal in value to the same-named field in SubmissionHeader.
	 */
	public class SubmissionTrailer {
		public static final String PID = "PID";
		public static final String PIDPassword = "PIDPassword";
		public static final String SID = "SID";
		public static final String SIDPassword = "SIDPassword";
	}

	/**
	 * The same four bare values as SubmissionHeader and SubmissionTrailer.
	 */
	public class SubmissionResponse {
		public static final String PID = "PID";
		public static final String PIDPassword = "PIDPassword";
		public static final String SID = "SID";
		public static final String SIDPassword = "SIDPassword";
	}

	/**
	 * The same four bare values again. Four classes in all declare them with identical strings.
	 */
	public class SubmissionStatus {
		public static final String PID = "PID";
		public static final String PIDPassword = "PIDPassword";
		public static final String SID = "SID";
		public static final String SIDPassword = "SIDPassword";
	}
}
