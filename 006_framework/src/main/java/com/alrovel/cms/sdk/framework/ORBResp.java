/*
 * Defines string constants that name the fields of several response kinds, one nested class per
 * kind, with a FraudAnalysisResponse class nested inside four of those kinds. Each value is the
 * dotted path below ORBResp down to the constant, so ORBResp.NewOrderResp.OrderID holds
 * "NewOrderResp.OrderID" and ORBResp.InquiryResp.FraudAnalysisResponse.RiskScore holds
 * "InquiryResp.FraudAnalysisResponse.RiskScore". The same field name in two groups therefore gives
 * two different strings. There are no methods and no mutable state, and every field is a public
 * static final String read through its qualified class path.
 */
package com.alrovel.cms.sdk.framework;

/**
 * The outer class has no fields of its own and acts only as a namespace. The nested classes are
 * inner (non-static) classes, but each field is a constant variable set from a string literal, so
 * Java allows it as a static member and no ORBResp or inner instance is ever needed to read it.
 */
public class ORBResp {
	// new orders
	public class NewOrderResp {
		/**
		 * Every value in NewOrderResp is "NewOrderResp." followed by the field's own name, for
		 * example IndustryType holds "NewOrderResp.IndustryType". Renaming the class or a field
		 * does not change the string, so the identifier and the literal have to be edited together
		 * to keep that pattern.
		 */
		public static final String IndustryType="NewOrderResp.IndustryType";
		/**
		 * These are compile-time constants, so javac copies the literal into every class that
		 * references them. After a value changes, each class that uses it must be recompiled, or
		 * it keeps the old text. The same property lets the constants serve as switch case labels.
		 */
		public static final String MessageType="NewOrderResp.MessageType";
		public static final String MerchantID="NewOrderResp.MerchantID";
		public static final String TerminalID="NewOrderResp.TerminalID";
		public static final String CardBrand="NewOrderResp.CardBrand";
		public static final String AccountNum="NewOrderResp.AccountNum";
		/**
		 * OrderID, TxRefNum and TxRefIdx appear in several groups, each with its own prefix. Take
		 * the constant from the group that matches the response: "NewOrderResp.OrderID" and
		 * "ReversalResp.OrderID", for example, never compare equal.
		 */
		public static final String OrderID="NewOrderResp.OrderID";
		public static final String TxRefNum="NewOrderResp.TxRefNum";
		public static final String TxRefIdx="NewOrderResp.TxRefIdx";
		/**
		 * ProcStatus and ApprovalStatus are two separate keys, and neither value is built from the
		 * other here. Case-sensitive string comparison (String.equals) separates them from
		 * differently cased names in other groups.
		 */
		public static final String ProcStatus="NewOrderResp.ProcStatus";
		public static final String ApprovalStatus="NewOrderResp.ApprovalStatus";
		/**
		 * RespCode, AVSRespCode and CVV2RespCode each have a Host-prefixed counterpart below. Each
		 * pair consists of distinct strings, so choosing the wrong member names a different field
		 * without any compile error.
		 */
		public static final String RespCode="NewOrderResp.RespCode";
		public static final String AVSRespCode="NewOrderResp.AVSRespCode";
		public static final String CVV2RespCode="NewOrderResp.CVV2RespCode";
		public static final String AuthCode="NewOrderResp.AuthCode";
		public static final String RecurringAdviceCd="NewOrderResp.RecurringAdviceCd";
		public static final String CAVVRespCode="NewOrderResp.CAVVRespCode";
		/**
		 * StatusMsg and RespMsg are independent keys. Both are also declared in InquiryResp and
		 * the fraud-analysis response group at the end, while several smaller groups such as
		 * EndOfDayResp and ReversalResp declare only StatusMsg.
		 */
		public static final String StatusMsg="NewOrderResp.StatusMsg";
		public static final String RespMsg="NewOrderResp.RespMsg";
		public static final String HostRespCode="NewOrderResp.HostRespCode";
		public static final String HostAVSRespCode="NewOrderResp.HostAVSRespCode";
		public static final String HostCVV2RespCode="NewOrderResp.HostCVV2RespCode";
		/**
		 * CustomerRefNum, CustomerName, ProfileProcStatus and CustomerProfileMessage recur in
		 * InquiryResp, QuickResp, ProfileResp and the last top-level group. Each copy carries its
		 * own class prefix, so the values differ even though the Java names match.
		 */
		public static final String CustomerRefNum="NewOrderResp.CustomerRefNum";
		public static final String CustomerName="NewOrderResp.CustomerName";
		public static final String ProfileProcStatus="NewOrderResp.ProfileProcStatus";
		public static final String CustomerProfileMessage="NewOrderResp.CustomerProfileMessage";
		public static final String BillerReferenceNumber="NewOrderResp.BillerReferenceNumber";
		/**
		 * The MB keys here cover only status and the two remaining-allowance fields. ProfileResp
		 * declares MBMicroPaymentDaysLeft and MBMicroPaymentDollarsLeft as well, under its own
		 * "ProfileResp." prefix.
		 */
		public static final String MBStatus="NewOrderResp.MBStatus";
		public static final String MBMicroPaymentDaysLeft="NewOrderResp.MBMicroPaymentDaysLeft";
		public static final String MBMicroPaymentDollarsLeft="NewOrderResp.MBMicroPaymentDollarsLeft";
		/**
		 * RespTime is declared in every directly nested group but in none of the
		 * FraudAnalysisResponse classes. As a result, ORBResp.X.RespTime exists for each top-level
		 * group X and always equals "X.RespTime".
		 */
		public static final String RespTime="NewOrderResp.RespTime";
		/**
		 * These four amount and partial-auth keys are shared in name with InquiryResp only.
		 * FlexCacheResp uses its own FlexRequestedAmount and FlexRedeemedAmt keys, whose names
		 * differ from these.
		 */
		public static final String PartialAuthOccurred="NewOrderResp.PartialAuthOccurred";
		public static final String RequestedAmount="NewOrderResp.RequestedAmount";
		public static final String RedeemedAmount="NewOrderResp.RedeemedAmount";
		public static final String RemainingBalance="NewOrderResp.RemainingBalance";
		public static final String CountryFraudFilterStatus="NewOrderResp.CountryFraudFilterStatus";
		public static final String IsoCountryCode="NewOrderResp.IsoCountryCode";
		/**
		 * FraudScoreProcStatus and FraudScoreProcMsg belong to the outer group, not to
		 * FraudAnalysisResponse, so their values have a one-level prefix
		 * ("NewOrderResp.FraudScoreProcStatus") instead of the two-level prefix used for the
		 * nested class.
		 */
		public static final String FraudScoreProcStatus="NewOrderResp.FraudScoreProcStatus";
		public static final String FraudScoreProcMsg="NewOrderResp.FraudScoreProcMsg";
		/**
		 * The CTI-prefixed keys, from CTIAffluentCard through CTIIssuingCountry, are declared with
		 * identical names in NewOrderResp and InquiryResp and in no other group.
		 */
		public static final String CTIAffluentCard="NewOrderResp.CTIAffluentCard";
		public static final String CTICommercialCard="NewOrderResp.CTICommercialCard";
		public static final String CTIDurbinExemption="NewOrderResp.CTIDurbinExemption";
		public static final String CTIHealthcareCard="NewOrderResp.CTIHealthcareCard";
		public static final String CTILevel3Eligible="NewOrderResp.CTILevel3Eligible";
		public static final String CTIPayrollCard="NewOrderResp.CTIPayrollCard";
		public static final String CTIPrepaidCard="NewOrderResp.CTIPrepaidCard";
		public static final String CTIPINlessDebitCard="NewOrderResp.CTIPINlessDebitCard";
		public static final String CTISignatureDebitCard="NewOrderResp.CTISignatureDebitCard";
		public static final String CTIIssuingCountry="NewOrderResp.CTIIssuingCountry";

		/**
		 * EUDD keys appear in four groups. NewOrderResp, InquiryResp and ProfileResp each declare
		 * the same nine (country, sort, Rib, branch, IBAN, BIC and three mandate keys). The
		 * fraud-analysis group at the end declares only the first six, with no mandate keys.
		 */
		public static final String EUDDCountryCode="NewOrderResp.EUDDCountryCode";
		public static final String EUDDBankSortCode="NewOrderResp.EUDDBankSortCode";
		public static final String EUDDRibCode="NewOrderResp.EUDDRibCode";
		
		/**
		 * Declaration order and blank lines carry no meaning, because each constant stands alone.
		 * Fields can be moved or regrouped without changing any value.
		 */
		public static final String EUDDBankBranchCode="NewOrderResp.EUDDBankBranchCode";
		public static final String EUDDIBAN="NewOrderResp.EUDDIBAN";
		public static final String EUDDBIC="NewOrderResp.EUDDBIC";
		/**
		 * The three mandate keys end the EUDD set for this group. When matching a response, the
		 * same nine names can be taken from InquiryResp or ProfileResp instead, with their own
		 * prefixes.
		 */
		public static final String EUDDMandateSignatureDate="NewOrderResp.EUDDMandateSignatureDate";
		public static final String EUDDMandateID="NewOrderResp.EUDDMandateID";
		public static final String EUDDMandateType="NewOrderResp.EUDDMandateType";
		
		
		/**
		 * TokenAssuranceLevel and DPANAccountStatus are also declared in InquiryResp and
		 * MarkForCaptureResp. ProfileResp declares a separate DPANInd key rather than
		 * DPANAccountStatus.
		 */
		public static final String TokenAssuranceLevel="NewOrderResp.TokenAssuranceLevel";
		public static final String DPANAccountStatus="NewOrderResp.DPANAccountStatus";
		/**
		 * All EWS-prefixed keys, from EWSAccountStatusCode through EWSIDStateMatch, exist only in
		 * NewOrderResp. A lookup through any other group's prefix has no matching constant.
		 */
		public static final String EWSAccountStatusCode="NewOrderResp.EWSAccountStatusCode";
		public static final String EWSAOAConditionCode="NewOrderResp.EWSAOAConditionCode";
		public static final String EWSNameMatch="NewOrderResp.EWSNameMatch";
		public static final String EWSFirstNameMatch="NewOrderResp.EWSFirstNameMatch";
		public static final String EWSMiddleNameMatch="NewOrderResp.EWSMiddleNameMatch";
		public static final String EWSLastNameMatch="NewOrderResp.EWSLastNameMatch";
		public static final String EWSBusinessNameMatch="NewOrderResp.EWSBusinessNameMatch";
		public static final String EWSAddressMatch="NewOrderResp.EWSAddressMatch";
		public static final String EWSCityMatch="NewOrderResp.EWSCityMatch";
		public static final String EWSStateMatch="NewOrderResp.EWSStateMatch";
		public static final String EWSZipMatch="NewOrderResp.EWSZipMatch";
		public static final String EWSPhoneMatch="NewOrderResp.EWSPhoneMatch";
		public static final String EWSSSNTINMatch="NewOrderResp.EWSSSNTINMatch";
		public static final String EWSDOBMatch="NewOrderResp.EWSDOBMatch";
		public static final String EWSIDTypeMatch="NewOrderResp.EWSIDTypeMatch";
		public static final String EWSIDNumberMatch="NewOrderResp.EWSIDNumberMatch";
		public static final String EWSIDStateMatch="NewOrderResp.EWSIDStateMatch";
		//FX Fields
		public static final  String FXOptOutInd="NewOrderResp.FXOptOutInd";
		/**
		 * The FX keys, starting with FXOptOutInd just above, are declared only in NewOrderResp.
		 * Apart from the extra space between final and String, which has no effect, they follow
		 * the same "NewOrderResp." + name rule as the fields above.
		 */
		public static final  String FXRateHandlingInd="NewOrderResp.FXRateHandlingInd";
		public static final  String FXRateID="NewOrderResp.FXRateID";
		public static final  String FXExchangeRate="NewOrderResp.FXExchangeRate";
		public static final  String FXPresentmentCurrency="NewOrderResp.FXPresentmentCurrency";
		public static final  String FXSettlementCurrency="NewOrderResp.FXSettlementCurrency";
		public static final  String FXDefaultRateInd="NewOrderResp.FXDefaultRateInd";
		public static final  String FXRateStatus="NewOrderResp.FXRateStatus";
		/**
		 * MITReceivedTransactionID also exists in ReversalResp and MarkForCaptureResp. ProfileResp
		 * instead declares MITMsgType and MITSubmittedTransactionID, which are different names and
		 * values.
		 */
		public static final  String MITReceivedTransactionID="NewOrderResp.MITReceivedTransactionID";
		/**
		 * The three Rtau keys, like AVConsumerAccountDate below them, are declared in NewOrderResp
		 * only.
		 */
		public static final  String RtauUpdatedCardNum="NewOrderResp.RtauUpdatedCardNum";
		public static final  String RtauUpdatedCardExp="NewOrderResp.RtauUpdatedCardExp";
		public static final  String RtauResponseCode="NewOrderResp.RtauResponseCode";
		public static final  String AVConsumerAccountDate="NewOrderResp.AVConsumerAccountDate";

		/**
		 * The same field name exists in ProfileResp, where its value starts with "ProfileResp."
		 * instead, so the two constants are not interchangeable.
		 */
		public static final String SafetechToken="NewOrderResp.SafetechToken";
		
		//Fraud Analysis Response
		public class FraudAnalysisResponse {
			/**
			 * Values in this nested class use a two-level prefix,
			 * "NewOrderResp.FraudAnalysisResponse.", so RiskScore here is
			 * "NewOrderResp.FraudAnalysisResponse.RiskScore". The same field names are declared in
			 * the FraudAnalysisResponse classes of InquiryResp, FlexCacheResp and the last group,
			 * each with its own outer prefix.
			 */
			public static final String FraudScoreIndicator="NewOrderResp.FraudAnalysisResponse.FraudScoreIndicator";
			public static final String FraudStatusCode="NewOrderResp.FraudAnalysisResponse.FraudStatusCode";
			public static final String RiskInquiryTransactionID="NewOrderResp.FraudAnalysisResponse.RiskInquiryTransactionID";
			public static final String AutoDecisionResponse="NewOrderResp.FraudAnalysisResponse.AutoDecisionResponse";
			public static final String RiskScore="NewOrderResp.FraudAnalysisResponse.RiskScore";
			public static final String KaptchaMatchFlag="NewOrderResp.FraudAnalysisResponse.KaptchaMatchFlag";
			public static final String WorstCountry="NewOrderResp.FraudAnalysisResponse.WorstCountry";
			public static final String CustomerRegion="NewOrderResp.FraudAnalysisResponse.CustomerRegion";
			/**
			 * Four classes share the simple name FraudAnalysisResponse, so importing more than one
			 * by simple name conflicts. Refer to them through the enclosing group, such as
			 * ORBResp.NewOrderResp.FraudAnalysisResponse.
			 */
			public static final String PaymentBrand="NewOrderResp.FraudAnalysisResponse.PaymentBrand";
			public static final String FourteenDayVelocity="NewOrderResp.FraudAnalysisResponse.FourteenDayVelocity";
			public static final String SixHourVelocity="NewOrderResp.FraudAnalysisResponse.SixHourVelocity";
			public static final String CustomerNetwork="NewOrderResp.FraudAnalysisResponse.CustomerNetwork";
			public static final String NumberOfDevices="NewOrderResp.FraudAnalysisResponse.NumberOfDevices";
			public static final String NumberOfCards="NewOrderResp.FraudAnalysisResponse.NumberOfCards";
			public static final String NumberOfEmails="NewOrderResp.FraudAnalysisResponse.NumberOfEmails";
			public static final String DeviceLayers="NewOrderResp.FraudAnalysisResponse.DeviceLayers";
			public static final String DeviceFingerprint="NewOrderResp.FraudAnalysisResponse.DeviceFingerprint";
			public static final String CustomerTimeZone="NewOrderResp.FraudAnalysisResponse.CustomerTimeZone";
			public static final String CustomerLocalDateTime="NewOrderResp.FraudAnalysisResponse.CustomerLocalDateTime";
			public static final String DeviceRegion="NewOrderResp.FraudAnalysisResponse.DeviceRegion";
			public static final String DeviceCountry="NewOrderResp.FraudAnalysisResponse.DeviceCountry";
			public static final String ProxyStatus="NewOrderResp.FraudAnalysisResponse.ProxyStatus";
			public static final String JavascriptStatus="NewOrderResp.FraudAnalysisResponse.JavascriptStatus";
			public static final String FlashStatus="NewOrderResp.FraudAnalysisResponse.FlashStatus";
			public static final String CookiesStatus="NewOrderResp.FraudAnalysisResponse.CookiesStatus";
			public static final String BrowserCountry="NewOrderResp.FraudAnalysisResponse.BrowserCountry";
			public static final String BrowserLanguage="NewOrderResp.FraudAnalysisResponse.BrowserLanguage";
			public static final String MobileDeviceIndicator="NewOrderResp.FraudAnalysisResponse.MobileDeviceIndicator";
			public static final String MobileDeviceType="NewOrderResp.FraudAnalysisResponse.MobileDeviceType";
			public static final String MobileWirelessIndicator="NewOrderResp.FraudAnalysisResponse.MobileWirelessIndicator";
			public static final String VoiceDevice="NewOrderResp.FraudAnalysisResponse.VoiceDevice";
			public static final String PCRemoteIndicator="NewOrderResp.FraudAnalysisResponse.PCRemoteIndicator";
			/**
			 * RulesDataLength and RulesData are two independent keys. Nothing in these
			 * declarations links the value of one to the other.
			 */
			public static final String RulesDataLength="NewOrderResp.FraudAnalysisResponse.RulesDataLength";
			public static final String RulesData="NewOrderResp.FraudAnalysisResponse.RulesData";
		}
	}
	
	/**
	 * InquiryResp declares the same field names as NewOrderResp from IndustryType through
	 * DPANAccountStatus. It has none of NewOrderResp's EWS, FX, MIT, Rtau, AVConsumerAccountDate
	 * or token keys.
	 */
	public class InquiryResp {
		/**
		 * Every value here starts with "InquiryResp.", for example IndustryType holds
		 * "InquiryResp.IndustryType". It therefore never equals the NewOrderResp constant of the
		 * same name.
		 */
		public static final String IndustryType="InquiryResp.IndustryType";
		public static final String MessageType="InquiryResp.MessageType";
		public static final String MerchantID="InquiryResp.MerchantID";
		public static final String TerminalID="InquiryResp.TerminalID";
		public static final String CardBrand="InquiryResp.CardBrand";
		public static final String AccountNum="InquiryResp.AccountNum";
		public static final String OrderID="InquiryResp.OrderID";
		public static final String TxRefNum="InquiryResp.TxRefNum";
		public static final String TxRefIdx="InquiryResp.TxRefIdx";
		public static final String ProcStatus="InquiryResp.ProcStatus";
		public static final String ApprovalStatus="InquiryResp.ApprovalStatus";
		public static final String RespCode="InquiryResp.RespCode";
		public static final String AVSRespCode="InquiryResp.AVSRespCode";
		public static final String CVV2RespCode="InquiryResp.CVV2RespCode";
		public static final String AuthCode="InquiryResp.AuthCode";
		public static final String RecurringAdviceCd="InquiryResp.RecurringAdviceCd";
		public static final String CAVVRespCode="InquiryResp.CAVVRespCode";
		public static final String StatusMsg="InquiryResp.StatusMsg";
		public static final String RespMsg="InquiryResp.RespMsg";
		public static final String HostRespCode="InquiryResp.HostRespCode";
		public static final String HostAVSRespCode="InquiryResp.HostAVSRespCode";
		public static final String HostCVV2RespCode="InquiryResp.HostCVV2RespCode";
		public static final String CustomerRefNum="InquiryResp.CustomerRefNum";
		public static final String CustomerName="InquiryResp.CustomerName";
		public static final String ProfileProcStatus="InquiryResp.ProfileProcStatus";
		public static final String CustomerProfileMessage="InquiryResp.CustomerProfileMessage";
		public static final String BillerReferenceNumber="InquiryResp.BillerReferenceNumber";
		public static final String MBStatus="InquiryResp.MBStatus";
		public static final String MBMicroPaymentDaysLeft="InquiryResp.MBMicroPaymentDaysLeft";
		public static final String MBMicroPaymentDollarsLeft="InquiryResp.MBMicroPaymentDollarsLeft";
		public static final String RespTime="InquiryResp.RespTime";
		public static final String PartialAuthOccurred="InquiryResp.PartialAuthOccurred";
		public static final String RequestedAmount="InquiryResp.RequestedAmount";
		public static final String RedeemedAmount="InquiryResp.RedeemedAmount";
		public static final String RemainingBalance="InquiryResp.RemainingBalance";
		public static final String CountryFraudFilterStatus="InquiryResp.CountryFraudFilterStatus";
		public static final String IsoCountryCode="InquiryResp.IsoCountryCode";
		public static final String FraudScoreProcStatus="InquiryResp.FraudScoreProcStatus";
		public static final String FraudScoreProcMsg="InquiryResp.FraudScoreProcMsg";
		public static final String CTIAffluentCard="InquiryResp.CTIAffluentCard";
		public static final String CTICommercialCard="InquiryResp.CTICommercialCard";
		public static final String CTIDurbinExemption="InquiryResp.CTIDurbinExemption";
		public static final String CTIHealthcareCard="InquiryResp.CTIHealthcareCard";
		public static final String CTILevel3Eligible="InquiryResp.CTILevel3Eligible";
		public static final String CTIPayrollCard="InquiryResp.CTIPayrollCard";
		public static final String CTIPrepaidCard="InquiryResp.CTIPrepaidCard";
		public static final String CTIPINlessDebitCard="InquiryResp.CTIPINlessDebitCard";
		public static final String CTISignatureDebitCard="InquiryResp.CTISignatureDebitCard";
		public static final String CTIIssuingCountry="InquiryResp.CTIIssuingCountry";
		
		/**
		 * The nine EUDD keys match NewOrderResp and ProfileResp by name, including the three
		 * mandate keys that follow.
		 */
		public static final String EUDDCountryCode="InquiryResp.EUDDCountryCode";
		public static final String EUDDBankSortCode="InquiryResp.EUDDBankSortCode";
		public static final String EUDDRibCode="InquiryResp.EUDDRibCode";
		
		public static final String EUDDBankBranchCode="InquiryResp.EUDDBankBranchCode";
		public static final String EUDDIBAN="InquiryResp.EUDDIBAN";
		public static final String EUDDBIC="InquiryResp.EUDDBIC";
		public static final String EUDDMandateSignatureDate="InquiryResp.EUDDMandateSignatureDate";
		public static final String EUDDMandateID="InquiryResp.EUDDMandateID";
		public static final String EUDDMandateType="InquiryResp.EUDDMandateType";
		
		/**
		 * The group's top-level keys end with these two token keys. Everything after them is in
		 * the nested class and carries the longer "InquiryResp.FraudAnalysisResponse." prefix.
		 */
		public static final String TokenAssuranceLevel="InquiryResp.TokenAssuranceLevel";
		public static final String DPANAccountStatus="InquiryResp.DPANAccountStatus";
		//Fraud Analysis Response
		public class FraudAnalysisResponse {
			/**
			 * The field list matches the other FraudAnalysisResponse classes. Only the leading
			 * "InquiryResp." segment differs, for example FraudStatusCode holds
			 * "InquiryResp.FraudAnalysisResponse.FraudStatusCode".
			 */
			public static final String FraudScoreIndicator="InquiryResp.FraudAnalysisResponse.FraudScoreIndicator";
			public static final String FraudStatusCode="InquiryResp.FraudAnalysisResponse.FraudStatusCode";
			public static final String RiskInquiryTransactionID="InquiryResp.FraudAnalysisResponse.RiskInquiryTransactionID";
			public static final String AutoDecisionResponse="InquiryResp.FraudAnalysisResponse.AutoDecisionResponse";
			public static final String RiskScore="InquiryResp.FraudAnalysisResponse.RiskScore";
			public static final String KaptchaMatchFlag="InquiryResp.FraudAnalysisResponse.KaptchaMatchFlag";
			public static final String WorstCountry="InquiryResp.FraudAnalysisResponse.WorstCountry";
			public static final String CustomerRegion="InquiryResp.FraudAnalysisResponse.CustomerRegion";
			public static final String PaymentBrand="InquiryResp.FraudAnalysisResponse.PaymentBrand";
			public static final String FourteenDayVelocity="InquiryResp.FraudAnalysisResponse.FourteenDayVelocity";
			public static final String SixHourVelocity="InquiryResp.FraudAnalysisResponse.SixHourVelocity";
			public static final String CustomerNetwork="InquiryResp.FraudAnalysisResponse.CustomerNetwork";
			public static final String NumberOfDevices="InquiryResp.FraudAnalysisResponse.NumberOfDevices";
			public static final String NumberOfCards="InquiryResp.FraudAnalysisResponse.NumberOfCards";
			public static final String NumberOfEmails="InquiryResp.FraudAnalysisResponse.NumberOfEmails";
			public static final String DeviceLayers="InquiryResp.FraudAnalysisResponse.DeviceLayers";
			public static final String DeviceFingerprint="InquiryResp.FraudAnalysisResponse.DeviceFingerprint";
			public static final String CustomerTimeZone="InquiryResp.FraudAnalysisResponse.CustomerTimeZone";
			public static final String CustomerLocalDateTime="InquiryResp.FraudAnalysisResponse.CustomerLocalDateTime";
			public static final String DeviceRegion="InquiryResp.FraudAnalysisResponse.DeviceRegion";
			public static final String DeviceCountry="InquiryResp.FraudAnalysisResponse.DeviceCountry";
			public static final String ProxyStatus="InquiryResp.FraudAnalysisResponse.ProxyStatus";
			public static final String JavascriptStatus="InquiryResp.FraudAnalysisResponse.JavascriptStatus";
			public static final String FlashStatus="InquiryResp.FraudAnalysisResponse.FlashStatus";
			public static final String CookiesStatus="InquiryResp.FraudAnalysisResponse.CookiesStatus";
			public static final String BrowserCountry="InquiryResp.FraudAnalysisResponse.BrowserCountry";
			public static final String BrowserLanguage="InquiryResp.FraudAnalysisResponse.BrowserLanguage";
			public static final String MobileDeviceIndicator="InquiryResp.FraudAnalysisResponse.MobileDeviceIndicator";
			public static final String MobileDeviceType="InquiryResp.FraudAnalysisResponse.MobileDeviceType";
			public static final String MobileWirelessIndicator="InquiryResp.FraudAnalysisResponse.MobileWirelessIndicator";
			public static final String VoiceDevice="InquiryResp.FraudAnalysisResponse.VoiceDevice";
			public static final String PCRemoteIndicator="InquiryResp.FraudAnalysisResponse.PCRemoteIndicator";
			public static final String RulesDataLength="InquiryResp.FraudAnalysisResponse.RulesDataLength";
			public static final String RulesData="InquiryResp.FraudAnalysisResponse.RulesData";
		}
	}
	
	/**
	 * QuickResp combines transaction keys (OrderID, TxRefNum, ProcStatus) with customer-profile
	 * keys that ProfileResp also declares. It is a separate group from QuickResponse further down,
	 * which uses a different prefix and other field names.
	 */
	public class QuickResp {
		/**
		 * Values follow the rule "QuickResp." + field name. For example, CustomerZIP holds
		 * "QuickResp.CustomerZIP".
		 */
		public static final String MerchantID="QuickResp.MerchantID";
		public static final String TerminalID="QuickResp.TerminalID";
		public static final String OrderID="QuickResp.OrderID";
		public static final String AccountNum="QuickResp.AccountNum";
		/**
		 * StartAccountNum is declared alongside AccountNum here and in FlexCacheResp, as a
		 * separate key with its own value.
		 */
		public static final String StartAccountNum="QuickResp.StartAccountNum";
		public static final String TxRefNum="QuickResp.TxRefNum";
		public static final String TxRefIdx="QuickResp.TxRefIdx";
		public static final String ProcStatus="QuickResp.ProcStatus";
		public static final String StatusMsg="QuickResp.StatusMsg";
		public static final String ApprovalStatus="QuickResp.ApprovalStatus";
		/**
		 * CustomerBin and CustomerMerchantID are capitalised here and in ProfileResp.
		 * AccountUpdaterResp spells them customerBin and customerMerchantID, and its values keep
		 * that lower case.
		 */
		public static final String CustomerBin="QuickResp.CustomerBin";
		public static final String CustomerMerchantID="QuickResp.CustomerMerchantID";
		public static final String CustomerName="QuickResp.CustomerName";
		public static final String CustomerRefNum="QuickResp.CustomerRefNum";
		/**
		 * CustomerProfileAction also exists in ProfileResp and AccountUpdaterResp.
		 * ProfileProcStatus and CustomerProfileMessage, which follow, recur in many groups.
		 */
		public static final String CustomerProfileAction="QuickResp.CustomerProfileAction";
		public static final String ProfileProcStatus="QuickResp.ProfileProcStatus";
		public static final String CustomerProfileMessage="QuickResp.CustomerProfileMessage";
		/**
		 * These address and contact keys match ProfileResp by name. ProfileResp also has
		 * CustomerCountryCode, which this group does not declare.
		 */
		public static final String CustomerAddress1="QuickResp.CustomerAddress1";
		public static final String CustomerAddress2="QuickResp.CustomerAddress2";
		public static final String CustomerCity="QuickResp.CustomerCity";
		public static final String CustomerState="QuickResp.CustomerState";
		public static final String CustomerZIP="QuickResp.CustomerZIP";
		public static final String CustomerEmail="QuickResp.CustomerEmail";
		public static final String CustomerPhone="QuickResp.CustomerPhone";
		public static final String CustomerProfileOrderOverrideInd="QuickResp.CustomerProfileOrderOverrideInd";
		public static final String OrderDefaultDescription="QuickResp.OrderDefaultDescription";
		public static final String OrderDefaultAmount="QuickResp.OrderDefaultAmount";
		/**
		 * CustomerAccountType is followed by the card keys (CC...) and then the ECP keys. Both
		 * sets repeat in ProfileResp with that group's prefix.
		 */
		public static final String CustomerAccountType="QuickResp.CustomerAccountType";
		public static final String CCAccountNum="QuickResp.CCAccountNum";
		public static final String CCExpireDate="QuickResp.CCExpireDate";
		public static final String ECPAccountDDA="QuickResp.ECPAccountDDA";
		public static final String ECPAccountType="QuickResp.ECPAccountType";
		public static final String ECPAccountRT="QuickResp.ECPAccountRT";
		public static final String ECPBankPmtDlv="QuickResp.ECPBankPmtDlv";
		/**
		 * The two SwitchSolo keys close this group's profile fields before RespTime. ProfileResp
		 * declares the same pair.
		 */
		public static final String SwitchSoloStartDate="QuickResp.SwitchSoloStartDate";
		public static final String SwitchSoloIssueNum="QuickResp.SwitchSoloIssueNum";
		public static final String RespTime="QuickResp.RespTime";
	}
	
	/**
	 * FlexCacheResp pairs most result keys with an AutoAuth-prefixed twin, such as TxRefNum and
	 * AutoAuthTxRefNum or RespTime and AutoAuthRespTime. Each twin is a distinct string.
	 */
	public class FlexCacheResp {		
		/**
		 * Values follow "FlexCacheResp." + field name. For example, FlexAcctBalance holds
		 * "FlexCacheResp.FlexAcctBalance".
		 */
		public static final String MerchantID="FlexCacheResp.MerchantID";
		public static final String TerminalID="FlexCacheResp.TerminalID";
		public static final String OrderID="FlexCacheResp.OrderID";
		public static final String AccountNum="FlexCacheResp.AccountNum";
		public static final String StartAccountNum="FlexCacheResp.StartAccountNum";
		/**
		 * BatchFailedAcctNum exists only in this group.
		 */
		public static final String BatchFailedAcctNum="FlexCacheResp.BatchFailedAcctNum";
		/**
		 * The Flex amount and account keys use their own names (FlexRequestedAmount,
		 * FlexRedeemedAmt) instead of RequestedAmount and RedeemedAmount from NewOrderResp. A
		 * caller converting between groups cannot just swap the prefix.
		 */
		public static final String FlexRequestedAmount="FlexCacheResp.FlexRequestedAmount";
		public static final String FlexRedeemedAmt="FlexCacheResp.FlexRedeemedAmt";		
		public static final String FlexHostTrace="FlexCacheResp.FlexHostTrace";
		public static final String FlexAction="FlexCacheResp.FlexAction";		
		public static final String FlexAcctBalance="FlexCacheResp.FlexAcctBalance";
		public static final String FlexAcctPriorBalance="FlexCacheResp.FlexAcctPriorBalance";
		public static final String FlexAcctExpireDate="FlexCacheResp.FlexAcctExpireDate";		
		public static final String CardBrand="FlexCacheResp.CardBrand";
		public static final String TxRefNum="FlexCacheResp.TxRefNum";
		public static final String TxRefIdx="FlexCacheResp.TxRefIdx";
		public static final String ProcStatus="FlexCacheResp.ProcStatus";
		public static final String StatusMsg="FlexCacheResp.StatusMsg";
		public static final String ApprovalStatus="FlexCacheResp.ApprovalStatus";
		public static final String AuthCode="FlexCacheResp.AuthCode";
		public static final String RespCode="FlexCacheResp.RespCode";
		public static final String CVV2RespCode="FlexCacheResp.CVV2RespCode";
		/**
		 * The AutoAuth keys run from AutoAuthTxRefIdx through AutoAuthRespTime. Selecting
		 * AutoAuthRespCode instead of RespCode names a different field without any compile error.
		 */
		public static final String AutoAuthTxRefIdx="FlexCacheResp.AutoAuthTxRefIdx";
		public static final String AutoAuthTxRefNum="FlexCacheResp.AutoAuthTxRefNum";
		public static final String AutoAuthProcStatus="FlexCacheResp.AutoAuthProcStatus";		
		public static final String AutoAuthStatusMsg="FlexCacheResp.AutoAuthStatusMsg";
		public static final String AutoAuthApprovalStatus="FlexCacheResp.AutoAuthApprovalStatus";
		public static final String AutoAuthFlexRedeemedAmt="FlexCacheResp.AutoAuthFlexRedeemedAmt";
		public static final String AutoAuthAuthCode="FlexCacheResp.AutoAuthAuthCode";
		public static final String AutoAuthRespCode="FlexCacheResp.AutoAuthRespCode";		
		public static final String AutoAuthFlexHostTrace="FlexCacheResp.AutoAuthFlexHostTrace";
		public static final String AutoAuthFlexAction="FlexCacheResp.AutoAuthFlexAction";
		public static final String AutoAuthRespTime="FlexCacheResp.AutoAuthRespTime";		
		public static final String RespTime="FlexCacheResp.RespTime";
		/**
		 * These two fraud-score keys sit in the outer group with the prefix "FlexCacheResp.". The
		 * nested class below uses "FlexCacheResp.FraudAnalysisResponse.".
		 */
		public static final String FraudScoreProcStatus="FlexCacheResp.FraudScoreProcStatus";
		public static final String FraudScoreProcMsg="FlexCacheResp.FraudScoreProcMsg";
		/**
		 * This third FraudAnalysisResponse has the same field names as the one in NewOrderResp.
		 * Its values start with "FlexCacheResp.".
		 */
		public class FraudAnalysisResponse {
			/**
			 * The tab before each "=" in this class is only whitespace in the source. It does not
			 * become part of any string value.
			 */
			public static final String FraudScoreIndicator	="FlexCacheResp.FraudAnalysisResponse.FraudScoreIndicator";
			public static final String FraudStatusCode	="FlexCacheResp.FraudAnalysisResponse.FraudStatusCode";
			public static final String RiskInquiryTransactionID	="FlexCacheResp.FraudAnalysisResponse.RiskInquiryTransactionID";
			public static final String AutoDecisionResponse	="FlexCacheResp.FraudAnalysisResponse.AutoDecisionResponse";
			public static final String RiskScore	="FlexCacheResp.FraudAnalysisResponse.RiskScore";
			public static final String KaptchaMatchFlag	="FlexCacheResp.FraudAnalysisResponse.KaptchaMatchFlag";
			public static final String WorstCountry	="FlexCacheResp.FraudAnalysisResponse.WorstCountry";
			public static final String CustomerRegion	="FlexCacheResp.FraudAnalysisResponse.CustomerRegion";
			public static final String PaymentBrand	="FlexCacheResp.FraudAnalysisResponse.PaymentBrand";
			public static final String FourteenDayVelocity	="FlexCacheResp.FraudAnalysisResponse.FourteenDayVelocity";
			public static final String SixHourVelocity	="FlexCacheResp.FraudAnalysisResponse.SixHourVelocity";
			public static final String CustomerNetwork	="FlexCacheResp.FraudAnalysisResponse.CustomerNetwork";
			public static final String NumberOfDevices	="FlexCacheResp.FraudAnalysisResponse.NumberOfDevices";
			public static final String NumberOfCards	="FlexCacheResp.FraudAnalysisResponse.NumberOfCards";
			public static final String NumberOfEmails	="FlexCacheResp.FraudAnalysisResponse.NumberOfEmails";
			public static final String DeviceLayers	="FlexCacheResp.FraudAnalysisResponse.DeviceLayers";
			public static final String DeviceFingerprint	="FlexCacheResp.FraudAnalysisResponse.DeviceFingerprint";
			public static final String CustomerTimeZone	="FlexCacheResp.FraudAnalysisResponse.CustomerTimeZone";
			public static final String CustomerLocalDateTime	="FlexCacheResp.FraudAnalysisResponse.CustomerLocalDateTime";
			public static final String DeviceRegion	="FlexCacheResp.FraudAnalysisResponse.DeviceRegion";
			public static final String DeviceCountry	="FlexCacheResp.FraudAnalysisResponse.DeviceCountry";
			public static final String ProxyStatus	="FlexCacheResp.FraudAnalysisResponse.ProxyStatus";
			public static final String JavascriptStatus	="FlexCacheResp.FraudAnalysisResponse.JavascriptStatus";
			public static final String FlashStatus	="FlexCacheResp.FraudAnalysisResponse.FlashStatus";
			public static final String CookiesStatus	="FlexCacheResp.FraudAnalysisResponse.CookiesStatus";
			public static final String BrowserCountry	="FlexCacheResp.FraudAnalysisResponse.BrowserCountry";
			public static final String BrowserLanguage	="FlexCacheResp.FraudAnalysisResponse.BrowserLanguage";
			public static final String MobileDeviceIndicator	="FlexCacheResp.FraudAnalysisResponse.MobileDeviceIndicator";
			public static final String MobileDeviceType	="FlexCacheResp.FraudAnalysisResponse.MobileDeviceType";
			public static final String MobileWirelessIndicator	="FlexCacheResp.FraudAnalysisResponse.MobileWirelessIndicator";
			public static final String VoiceDevice	="FlexCacheResp.FraudAnalysisResponse.VoiceDevice";
			public static final String PCRemoteIndicator	="FlexCacheResp.FraudAnalysisResponse.PCRemoteIndicator";
			public static final String RulesDataLength	="FlexCacheResp.FraudAnalysisResponse.RulesDataLength";
			public static final String RulesData	="FlexCacheResp.FraudAnalysisResponse.RulesData";	
			
		}		
		
	}
	
		
	/**
	 * QuickResponse is a distinct group from QuickResp: its prefix is "QuickResponse.", and it
	 * names the order key OrderNumber, not OrderID.
	 */
	public class QuickResponse {
		public static final String MerchantID="QuickResponse.MerchantID";
		public static final String TerminalID="QuickResponse.TerminalID";
		public static final String ProcStatus="QuickResponse.ProcStatus";
		public static final String ApprovalStatus="QuickResponse.ApprovalStatus";
		public static final String TxRefIdx="QuickResponse.TxRefIdx";
		public static final String TxRefNum="QuickResponse.TxRefNum";
		/**
		 * OrderNumber is declared only here. The other transaction groups use OrderID for their
		 * order key.
		 */
		public static final String OrderNumber="QuickResponse.OrderNumber";
		public static final String AccountNum="QuickResponse.AccountNum";
		public static final String POSEntryMode="QuickResponse.POSEntryMode";
		/**
		 * CardType1 and CustomerProfileResponse, below, exist in no other group.
		 */
		public static final String CardType1="QuickResponse.CardType1";
		public static final String RespTime="QuickResponse.RespTime";
		public static final String CustomerProfileResponse="QuickResponse.CustomerProfileResponse";		
	}
	
	/**
	 * EndOfDayResp is the smallest group. It has no OrderID, TxRefNum or ApprovalStatus key, only
	 * merchant, terminal, batch and status keys with the "EndOfDayResp." prefix.
	 */
	public class EndOfDayResp {
		public static final String MerchantID="EndOfDayResp.MerchantID";
		public static final String TerminalID="EndOfDayResp.TerminalID";
		/**
		 * BatchSeqNum is declared only in this group.
		 */
		public static final String BatchSeqNum="EndOfDayResp.BatchSeqNum";
		public static final String ProcStatus="EndOfDayResp.ProcStatus";
		public static final String StatusMsg="EndOfDayResp.StatusMsg";
		public static final String RespTime="EndOfDayResp.RespTime";
	}
	
	/**
	 * ReversalResp keys follow "ReversalResp." + field name. It has ProcStatus and StatusMsg but
	 * no ApprovalStatus key.
	 */
	public class ReversalResp {
		public static final String MerchantID="ReversalResp.MerchantID";
		public static final String TerminalID="ReversalResp.TerminalID";
		public static final String OrderID="ReversalResp.OrderID";
		public static final String TxRefNum="ReversalResp.TxRefNum";
		public static final String TxRefIdx="ReversalResp.TxRefIdx";
		/**
		 * OutstandingAmt exists only here. MarkForCaptureResp uses a key named Amount instead.
		 */
		public static final String OutstandingAmt="ReversalResp.OutstandingAmt";
		public static final String ProcStatus="ReversalResp.ProcStatus";
		public static final String StatusMsg="ReversalResp.StatusMsg";
		public static final String RespTime="ReversalResp.RespTime";
		/**
		 * MITReceivedTransactionID matches the names in NewOrderResp and MarkForCaptureResp, but
		 * the values differ because each group has its own prefix.
		 */
		public static final String MITReceivedTransactionID="ReversalResp.MITReceivedTransactionID";
	}
	
	/**
	 * MarkForCaptureResp combines status keys with auth result keys (RespCode, AVSRespCode,
	 * AuthCode, host codes) and token keys. All of its values start with "MarkForCaptureResp.".
	 */
	public class MarkForCaptureResp {
		public static final String MerchantID="MarkForCaptureResp.MerchantID";
		public static final String TerminalID="MarkForCaptureResp.TerminalID";
		public static final String OrderID="MarkForCaptureResp.OrderID";
		public static final String TxRefNum="MarkForCaptureResp.TxRefNum";
		public static final String TxRefIdx="MarkForCaptureResp.TxRefIdx";
		/**
		 * Amount is declared only in this group. Nothing here connects it to TxnSurchargeAmt,
		 * which is a separate key.
		 */
		public static final String Amount="MarkForCaptureResp.Amount";
		public static final String ProcStatus="MarkForCaptureResp.ProcStatus";
		public static final String StatusMsg="MarkForCaptureResp.StatusMsg";
		public static final String RespTime="MarkForCaptureResp.RespTime";
		public static final String ApprovalStatus="MarkForCaptureResp.ApprovalStatus";
		public static final String RespCode="MarkForCaptureResp.RespCode";
		public static final String AVSRespCode="MarkForCaptureResp.AVSRespCode";
		public static final String AuthCode="MarkForCaptureResp.AuthCode";
		public static final String RespMsg="MarkForCaptureResp.RespMsg";
		public static final String HostRespCode="MarkForCaptureResp.HostRespCode";
		public static final String HostAVSRespCode="MarkForCaptureResp.HostAVSRespCode";
		/**
		 * TxnSurchargeAmt exists only in MarkForCaptureResp. The token and MIT keys that follow
		 * repeat names from NewOrderResp.
		 */
		public static final String TxnSurchargeAmt="MarkForCaptureResp.TxnSurchargeAmt";
		public static final String TokenAssuranceLevel="MarkForCaptureResp.TokenAssuranceLevel";
		public static final String DPANAccountStatus="MarkForCaptureResp.DPANAccountStatus";
		public static final String MITReceivedTransactionID="MarkForCaptureResp.MITReceivedTransactionID";
	}
	
	// customer profile response
	public class ProfileResp {
		/**
		 * Values follow "ProfileResp." + field name. For example, CustomerBin holds
		 * "ProfileResp.CustomerBin".
		 */
		public static final String CustomerBin="ProfileResp.CustomerBin";
		public static final String CustomerMerchantID="ProfileResp.CustomerMerchantID";
		/**
		 * The mixed spaces and tabs between "final" and "String" in this group do not affect the
		 * declarations or their values.
		 */
		public static final  String CustomerName="ProfileResp.CustomerName";
		public static final  String CustomerRefNum="ProfileResp.CustomerRefNum";
		public static final  String CustomerProfileAction="ProfileResp.CustomerProfileAction";
		public static final  String ProfileProcStatus="ProfileResp.ProfileProcStatus";
		public static final  String CustomerProfileMessage="ProfileResp.CustomerProfileMessage";
		public static final  String CustomerAddress1="ProfileResp.CustomerAddress1";
		public static final	String CustomerAddress2= "ProfileResp.CustomerAddress2";
		public static final	String CustomerCity= "ProfileResp.CustomerCity";
		public static final	String CustomerState= "ProfileResp.CustomerState";
		public static final	String CustomerZIP= "ProfileResp.CustomerZIP";
		public static final	String CustomerEmail= "ProfileResp.CustomerEmail";
		public static final	String CustomerPhone= "ProfileResp.CustomerPhone";
		/**
		 * CustomerCountryCode is declared only in ProfileResp. QuickResp's matching address keys
		 * stop at CustomerPhone.
		 */
		public static final  String CustomerCountryCode= "ProfileResp.CustomerCountryCode";
		public static final	String CustomerProfileOrderOverrideInd= "ProfileResp.CustomerProfileOrderOverrideInd";
		public static final	String OrderDefaultDescription= "ProfileResp.OrderDefaultDescription";
		public static final	String OrderDefaultAmount= "ProfileResp.OrderDefaultAmount";
		public static final	String CustomerAccountType= "ProfileResp.CustomerAccountType";
		/**
		 * Status is also declared in AccountUpdaterResp, where its value is
		 * "AccountUpdaterResp.Status", so the two are not interchangeable.
		 */
		public static final  String Status= "ProfileResp.Status";
		public static final  String CardBrand= "ProfileResp.CardBrand";
		/**
		 * The card, ECP and SwitchSolo keys repeat QuickResp's names with this group's prefix.
		 */
		public static final	String CCAccountNum= "ProfileResp.CCAccountNum";
		public static final	String CCExpireDate= "ProfileResp.CCExpireDate";
		public static final	String ECPAccountDDA= "ProfileResp.ECPAccountDDA";
		public static final	String ECPAccountType= "ProfileResp.ECPAccountType";
		public static final	String ECPAccountRT= "ProfileResp.ECPAccountRT";
		public static final	String ECPBankPmtDlv= "ProfileResp.ECPBankPmtDlv";
		public static final	String SwitchSoloStartDate= "ProfileResp.SwitchSoloStartDate";
		public static final	String SwitchSoloIssueNum= "ProfileResp.SwitchSoloIssueNum";
		/**
		 * CustomerMBStatus here and MBCustomerStatus further down are two different keys with
		 * different values, even though they use the same words in a different order.
		 */
		public static final	String CustomerMBStatus= "ProfileResp.CustomerMBStatus";
		public static final	String MBType= "ProfileResp.MBType";
		public static final	String MBOrderIdGenerationMethod= "ProfileResp.MBOrderIdGenerationMethod";
		/**
		 * The MBRecurring keys, and the MBDeferredBillDate and MBMicroPayment keys after them,
		 * exist only in ProfileResp. NewOrderResp and InquiryResp carry only the
		 * remaining-allowance and status MB keys.
		 */
		public static final	String MBRecurringStartDate= "ProfileResp.MBRecurringStartDate";
		public static final	String MBRecurringEndDate= "ProfileResp.MBRecurringEndDate";
		public static final	String MBRecurringNoEndDateFlag= "ProfileResp.MBRecurringNoEndDateFlag";
		public static final	String MBRecurringMaxBillings= "ProfileResp.MBRecurringMaxBillings";
		public static final String MBRecurringFrequency= "ProfileResp.MBRecurringFrequency";
		public static final	String MBDeferredBillDate= "ProfileResp.MBDeferredBillDate";
		public static final	String MBMicroPaymentMaxDollarValue= "ProfileResp.MBMicroPaymentMaxDollarValue";
		public static final	String MBMicroPaymentMaxBillingDays= "ProfileResp.MBMicroPaymentMaxBillingDays";
		public static final String MBMicroPaymentMaxTransactions= "ProfileResp.MBMicroPaymentMaxTransactions";
		public static final	String MBCustomerStatus= "ProfileResp.MBCustomerStatus";
		public static final String MBMicroPaymentDaysLeft= "ProfileResp.MBMicroPaymentDaysLeft";
		public static final	String MBMicroPaymentDollarsLeft= "ProfileResp.MBMicroPaymentDollarsLeft";
		public static final	String EUDDCountryCode="ProfileResp.EUDDCountryCode";
		public static final	String EUDDBankSortCode="ProfileResp.EUDDBankSortCode";
		public static final	String EUDDRibCode="ProfileResp.EUDDRibCode";
		/**
		 * The SD-prefixed keys from SDMerchantName through SDMerchantEmail are declared only in
		 * ProfileResp.
		 */
		public static final	String SDMerchantName= "ProfileResp.SDMerchantName";
		public static final	String SDProductDescription= "ProfileResp.SDProductDescription";
		public static final	String SDMerchantCity= "ProfileResp.SDMerchantCity";
		public static final	String SDMerchantPhone= "ProfileResp.SDMerchantPhone";
		public static final	String SDMerchantURL= "ProfileResp.SDMerchantURL";
		public static final String SDMerchantEmail= "ProfileResp.SDMerchantEmail";
		public static final String BillerReferenceNumber="ProfileResp.BillerReferenceNumber";
		public static final String RespTime="ProfileResp.RespTime";
		/**
		 * AccountUpdaterEligibility exists only here. The separate AccountUpdaterResp group has
		 * its own keys and does not declare this name.
		 */
		public static final String AccountUpdaterEligibility="ProfileResp.AccountUpdaterEligibility";
		/**
		 * These six EUDD keys complete the nine that this group shares by name with NewOrderResp
		 * and InquiryResp, because the country, sort and Rib keys are declared earlier.
		 */
		public static final	String EUDDBankBranchCode="ProfileResp.EUDDBankBranchCode";
		public static final	String EUDDIBAN="ProfileResp.EUDDIBAN";
		public static final	String EUDDBIC="ProfileResp.EUDDBIC";
		public static final	String EUDDMandateSignatureDate="ProfileResp.EUDDMandateSignatureDate";
		public static final	String EUDDMandateID="ProfileResp.EUDDMandateID";
		public static final	String EUDDMandateType="ProfileResp.EUDDMandateType";
		/**
		 * DPANInd and TokenRequestorID are separate from the DPANAccountStatus and
		 * TokenAssuranceLevel keys in other groups. Neither of those two names is declared in
		 * ProfileResp.
		 */
		public static final String DPANInd="ProfileResp.DPANInd";
		public static final String TokenRequestorID="ProfileResp.TokenRequestorID";
		/**
		 * MITMsgType and MITSubmittedTransactionID are ProfileResp's MIT keys. They differ from
		 * MITReceivedTransactionID used in NewOrderResp, ReversalResp and MarkForCaptureResp.
		 */
		public static final String MITMsgType="ProfileResp.MITMsgType";			
		public static final String MITSubmittedTransactionID="ProfileResp.MITSubmittedTransactionID";			
		
		/**
		 * The two PinlessDebit keys are declared only in ProfileResp.
		 */
		public static final String PinlessDebitTxnType="ProfileResp.PinlessDebitTxnType";			
		public static final String PinlessDebitMerchantUrl="ProfileResp.PinlessDebitMerchantUrl";			

	    /**
	     * Same name as the last key in NewOrderResp, but the value starts with "ProfileResp.".
	     */
	    public static final String SafetechToken="ProfileResp.SafetechToken";
	}	
	/**
	 * AccountUpdaterResp holds profile-action keys plus ScheduledDate and RespTime, with the
	 * "AccountUpdaterResp." prefix. Its first two field names begin in lower case.
	 */
	public class AccountUpdaterResp {
		/**
		 * The value keeps the field's lower-case spelling, "AccountUpdaterResp.customerBin", so a
		 * case-sensitive match against "CustomerBin" spelled as in ProfileResp does not succeed.
		 */
		public static final  String customerBin="AccountUpdaterResp.customerBin";
		public static final String customerMerchantID = "AccountUpdaterResp.customerMerchantID";
		public static final String CustomerRefNum = "AccountUpdaterResp.CustomerRefNum";
		public static final String CustomerProfileAction = "AccountUpdaterResp.CustomerProfileAction";
		public static final String Status = "AccountUpdaterResp.Status";
		/**
		 * ScheduledDate exists only in this group.
		 */
		public static final String ScheduledDate = "AccountUpdaterResp.ScheduledDate";
		public static final String ProfileProcStatus = "AccountUpdaterResp.ProfileProcStatus";
		public static final String CustomerProfileMessage = "AccountUpdaterResp.CustomerProfileMessage";		
		public static final String RespTime="AccountUpdaterResp.RespTime";
	
	}
	/**
	 * This last group repeats transaction and customer-profile key names from NewOrderResp,
	 * without the AVS, CVV2 and AuthCode keys. Every value starts with the class's own name
	 * followed by a dot.
	 */
	public class SafetechFraudAnalysisResp {
		/**
		 * As in FlexCacheResp's nested class, the tab before "=" lies outside the literal and does
		 * not change any value.
		 */
		public static final String IndustryType	="SafetechFraudAnalysisResp.IndustryType";
		public static final String MerchantID	="SafetechFraudAnalysisResp.MerchantID";
		public static final String TerminalID	="SafetechFraudAnalysisResp.TerminalID";
		public static final String CardBrand	="SafetechFraudAnalysisResp.CardBrand";
		public static final String AccountNum	="SafetechFraudAnalysisResp.AccountNum";
		public static final String OrderID	="SafetechFraudAnalysisResp.OrderID";
		public static final String TxRefNum	="SafetechFraudAnalysisResp.TxRefNum";
		public static final String RespTime	="SafetechFraudAnalysisResp.RespTime";
		public static final String ProcStatus	="SafetechFraudAnalysisResp.ProcStatus";
		public static final String ApprovalStatus	="SafetechFraudAnalysisResp.ApprovalStatus";
		public static final String RespCode	="SafetechFraudAnalysisResp.RespCode";
		public static final String StatusMsg	="SafetechFraudAnalysisResp.StatusMsg";
		public static final String RespMsg	="SafetechFraudAnalysisResp.RespMsg";
		public static final String HostRespCode	="SafetechFraudAnalysisResp.HostRespCode";
		public static final String CustomerRefNum	="SafetechFraudAnalysisResp.CustomerRefNum";
		public static final String CustomerName	="SafetechFraudAnalysisResp.CustomerName";
		public static final String ProfileProcStatus	="SafetechFraudAnalysisResp.ProfileProcStatus";
		public static final String CustomerProfileMessage	="SafetechFraudAnalysisResp.CustomerProfileMessage";
		/**
		 * This group declares six EUDD keys, country through BIC, and none of the three mandate
		 * keys that NewOrderResp, InquiryResp and ProfileResp declare.
		 */
		public static final String EUDDCountryCode="SafetechFraudAnalysisResp.EUDDCountryCode";
		public static final String EUDDBankSortCode="SafetechFraudAnalysisResp.EUDDBankSortCode";
		public static final String EUDDRibCode="SafetechFraudAnalysisResp.EUDDRibCode";
		
		public static final String EUDDBankBranchCode="SafetechFraudAnalysisResp.EUDDBankBranchCode";
		public static final String EUDDIBAN="SafetechFraudAnalysisResp.EUDDIBAN";
		public static final String EUDDBIC="SafetechFraudAnalysisResp.EUDDBIC";
		
		/**
		 * The fourth FraudAnalysisResponse has the same field names as the other three. Each value
		 * combines this group's name with ".FraudAnalysisResponse." and the field name.
		 */
		public class FraudAnalysisResponse {
			public static final String FraudScoreIndicator	="SafetechFraudAnalysisResp.FraudAnalysisResponse.FraudScoreIndicator";
			public static final String FraudStatusCode	="SafetechFraudAnalysisResp.FraudAnalysisResponse.FraudStatusCode";
			public static final String RiskInquiryTransactionID	="SafetechFraudAnalysisResp.FraudAnalysisResponse.RiskInquiryTransactionID";
			public static final String AutoDecisionResponse	="SafetechFraudAnalysisResp.FraudAnalysisResponse.AutoDecisionResponse";
			public static final String RiskScore	="SafetechFraudAnalysisResp.FraudAnalysisResponse.RiskScore";
			public static final String KaptchaMatchFlag	="SafetechFraudAnalysisResp.FraudAnalysisResponse.KaptchaMatchFlag";
			public static final String WorstCountry	="SafetechFraudAnalysisResp.FraudAnalysisResponse.WorstCountry";
			public static final String CustomerRegion	="SafetechFraudAnalysisResp.FraudAnalysisResponse.CustomerRegion";
			public static final String PaymentBrand	="SafetechFraudAnalysisResp.FraudAnalysisResponse.PaymentBrand";
			public static final String FourteenDayVelocity	="SafetechFraudAnalysisResp.FraudAnalysisResponse.FourteenDayVelocity";
			public static final String SixHourVelocity	="SafetechFraudAnalysisResp.FraudAnalysisResponse.SixHourVelocity";
			public static final String CustomerNetwork	="SafetechFraudAnalysisResp.FraudAnalysisResponse.CustomerNetwork";
			public static final String NumberOfDevices	="SafetechFraudAnalysisResp.FraudAnalysisResponse.NumberOfDevices";
			public static final String NumberOfCards	="SafetechFraudAnalysisResp.FraudAnalysisResponse.NumberOfCards";
			public static final String NumberOfEmails	="SafetechFraudAnalysisResp.FraudAnalysisResponse.NumberOfEmails";
			public static final String DeviceLayers	="SafetechFraudAnalysisResp.FraudAnalysisResponse.DeviceLayers";
			public static final String DeviceFingerprint	="SafetechFraudAnalysisResp.FraudAnalysisResponse.DeviceFingerprint";
			public static final String CustomerTimeZone	="SafetechFraudAnalysisResp.FraudAnalysisResponse.CustomerTimeZone";
			public static final String CustomerLocalDateTime	="SafetechFraudAnalysisResp.FraudAnalysisResponse.CustomerLocalDateTime";
			public static final String DeviceRegion	="SafetechFraudAnalysisResp.FraudAnalysisResponse.DeviceRegion";
			public static final String DeviceCountry	="SafetechFraudAnalysisResp.FraudAnalysisResponse.DeviceCountry";
			public static final String ProxyStatus	="SafetechFraudAnalysisResp.FraudAnalysisResponse.ProxyStatus";
			public static final String JavascriptStatus	="SafetechFraudAnalysisResp.FraudAnalysisResponse.JavascriptStatus";
			public static final String FlashStatus	="SafetechFraudAnalysisResp.FraudAnalysisResponse.FlashStatus";
			public static final String CookiesStatus	="SafetechFraudAnalysisResp.FraudAnalysisResponse.CookiesStatus";
			public static final String BrowserCountry	="SafetechFraudAnalysisResp.FraudAnalysisResponse.BrowserCountry";
			public static final String BrowserLanguage	="SafetechFraudAnalysisResp.FraudAnalysisResponse.BrowserLanguage";
			public static final String MobileDeviceIndicator	="SafetechFraudAnalysisResp.FraudAnalysisResponse.MobileDeviceIndicator";
			public static final String MobileDeviceType	="SafetechFraudAnalysisResp.FraudAnalysisResponse.MobileDeviceType";
			public static final String MobileWirelessIndicator	="SafetechFraudAnalysisResp.FraudAnalysisResponse.MobileWirelessIndicator";
			public static final String VoiceDevice	="SafetechFraudAnalysisResp.FraudAnalysisResponse.VoiceDevice";
			public static final String PCRemoteIndicator	="SafetechFraudAnalysisResp.FraudAnalysisResponse.PCRemoteIndicator";
			public static final String RulesDataLength	="SafetechFraudAnalysisResp.FraudAnalysisResponse.RulesDataLength";
			/**
			 * RulesData is the last constant in the class. Adding a key to one
			 * FraudAnalysisResponse does not add it to the other three, so each copy must be
			 * edited on its own to keep the lists matched.
			 */
			public static final String RulesData	="SafetechFraudAnalysisResp.FraudAnalysisResponse.RulesData";
		}
	}
}
