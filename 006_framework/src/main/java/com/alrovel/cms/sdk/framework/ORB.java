/*
 * Declares String constants in nested classes, where each constant's value spells its own nesting
 * path and field name joined by dots, so ORB.NewOrder.FraudAnalysis.CustomerID holds
 * "NewOrder.FraudAnalysis.CustomerID". There are no methods, no instance state and no required
 * call order. The one rule to keep is that the quoted text is the whole contract: anything that
 * matches on these strings depends on their exact spelling and case. Nine top-level groups each
 * define their own OrbitalConnectionUsername and OrbitalConnectionPassword names, so one field
 * name gives a different string in each group. Deeper nesting adds segments, up to four in the
 * line-item groups.
 */
package com.alrovel.cms.sdk.framework;

/**
 * Serves only as a namespace: it declares no fields or methods of its own, so callers reach
 * constants statically, as ORB.Reversal.TxRefNum, and never need an ORB instance. Every nested
 * class here is an inner (non-static) class. Its String fields may be static only because they are
 * compile-time constants, so on Java releases before 16 a static method or a non-constant static
 * field added inside one will not compile.
 */
public class ORB {

	/**
	 * Holds only connection and merchant-identity names: two connection names plus BIN, MerchantID
	 * and TerminalID. Each is prefixed "EndOfDay.", which keeps it apart from the like-named
	 * constants of FlexCache, Reversal, Inquiry and the other groups.
	 */
	public class EndOfDay{
		/**
		 * The value is the literal text "EndOfDay.OrbitalConnectionUsername", not a username.
		 * Because it is a compile-time constant, javac copies the text into every class that reads
		 * it, so a changed string reaches callers only after they are recompiled as well.
		 */
		public static final String OrbitalConnectionUsername = "EndOfDay.OrbitalConnectionUsername";
		public static final String OrbitalConnectionPassword = "EndOfDay.OrbitalConnectionPassword";
		
		/**
		 * BIN is declared in seven groups, and only the prefix separates them: ORB.EndOfDay.BIN is
		 * "EndOfDay.BIN" while ORB.Inquiry.BIN is "Inquiry.BIN". After wildcard static imports of
		 * two such groups, a bare BIN is an ambiguous reference and will not compile, so qualify
		 * it with the group name.
		 */
		public static final String BIN = "EndOfDay.BIN";
		/**
		 * Spacing around the equals sign varies through the file and has no effect; only the
		 * quoted text forms the value.
		 */
		public static final String MerchantID= "EndOfDay.MerchantID";
		public static final String TerminalID = "EndOfDay.TerminalID";
	}
	
	/**
	 * Unlike the groups that use BIN and MerchantID, this group and Profile name the merchant
	 * fields CustomerBin and CustomerMerchantID and have no TerminalID. A lookup of
	 * "AccountUpdater.BIN" therefore matches no constant here.
	 */
	public class AccountUpdater{
		public static final String OrbitalConnectionUsername = "AccountUpdater.OrbitalConnectionUsername";
		public static final String OrbitalConnectionPassword = "AccountUpdater.OrbitalConnectionPassword";
		public static final String CustomerBin ="AccountUpdater.CustomerBin";
		public static final String CustomerMerchantID ="AccountUpdater.CustomerMerchantID";
		/**
		 * CustomerRefNum is also declared in NewOrder and Profile. The three values are
		 * "AccountUpdater.CustomerRefNum", "NewOrder.CustomerRefNum" and "Profile.CustomerRefNum",
		 * so they never compare equal.
		 */
		public static final String CustomerRefNum ="AccountUpdater.CustomerRefNum";
		public static final String CustomerProfileAction ="AccountUpdater.CustomerProfileAction";
		/**
		 * ScheduledDate is declared only in this group. The constant fixes only the name
		 * "AccountUpdater.ScheduledDate" and says nothing about the format of any date stored
		 * under it.
		 */
		public static final String ScheduledDate = "AccountUpdater.ScheduledDate";
		
	}
	
	/**
	 * Flat two-segment names plus one nested FraudAnalysis group whose names gain a middle
	 * segment. The address names come as two parallel sets of eight, AVS* and AVSDest*, which
	 * differ only by the Dest infix.
	 */
	public class FlexCache{
		public static final String OrbitalConnectionUsername = "FlexCache.OrbitalConnectionUsername";
		public static final String OrbitalConnectionPassword = "FlexCache.OrbitalConnectionPassword";
		public static final String BIN = "FlexCache.BIN";
		public static final String MerchantID = "FlexCache.MerchantID";
		public static final String TerminalID = "FlexCache.TerminalID";
		
		/**
		 * Here AccountNum has two segments, "FlexCache.AccountNum". The SafetechFraudAnalysis
		 * counterpart sits one level deeper as "SafetechFraudAnalysis.BaseElements.AccountNum", so
		 * the group prefix alone does not give the full string.
		 */
		public static final String AccountNum = "FlexCache.AccountNum";
		public static final String OrderID = "FlexCache.OrderID";
		public static final String Amount = "FlexCache.Amount";
		public static final String CardSecVal = "FlexCache.CardSecVal";
		public static final String Comments = "FlexCache.Comments";
		public static final String ShippingRef = "FlexCache.ShippingRef";
		public static final String IndustryType = "FlexCache.IndustryType";
		public static final String FlexAutoAuthInd = "FlexCache.FlexAutoAuthInd";
		public static final String FlexPartialRedemptionInd = "FlexCache.FlexPartialRedemptionInd";
		
		/**
		 * FlexAction, StartAccountNum, ActivationCount and FlexEmployeeNumber appear only in this
		 * group. TxRefNum and PriorAuthID also appear elsewhere, each under its own group prefix.
		 */
		public static final String FlexAction = "FlexCache.FlexAction";
		public static final String StartAccountNum = "FlexCache.StartAccountNum";
		public static final String ActivationCount = "FlexCache.ActivationCount";
		public static final String TxRefNum = "FlexCache.TxRefNum";
		public static final String FlexEmployeeNumber = "FlexCache.FlexEmployeeNumber";
		public static final String PriorAuthID = "FlexCache.PriorAuthID";
		
		/**
		 * First of the two address sets. Its names match the AVSDest* set below one for one: zip,
		 * address1, address2, city, state, phoneNum, name, countryCode.
		 */
		public static final String AVSzip = "FlexCache.AVSzip";
		public static final String AVSaddress1 = "FlexCache.AVSaddress1";
		public static final String AVSaddress2 = "FlexCache.AVSaddress2";
		public static final String AVScity = "FlexCache.AVScity";
		public static final String AVSstate = "FlexCache.AVSstate";
		public static final String AVSphoneNum = "FlexCache.AVSphoneNum";
		public static final String AVSname = "FlexCache.AVSname";
		public static final String AVScountryCode = "FlexCache.AVScountryCode";
		
		/**
		 * Destination twin of the set above. "FlexCache.AVSDestzip" and "FlexCache.AVSzip" differ
		 * only by the Dest infix.
		 */
		public static final String AVSDestzip = "FlexCache.AVSDestzip";
		public static final String AVSDestaddress1 = "FlexCache.AVSDestaddress1";
		public static final String AVSDestaddress2 = "FlexCache.AVSDestaddress2";
		public static final String AVSDestcity = "FlexCache.AVSDestcity";
		public static final String AVSDeststate = "FlexCache.AVSDeststate";
		public static final String AVSDestphoneNum = "FlexCache.AVSDestphoneNum";
		public static final String AVSDestname = "FlexCache.AVSDestname";
		public static final String AVSDestcountryCode = "FlexCache.AVSDestcountryCode";
		
		/**
		 * The phone-type names stand apart from both address sets. AVSPhoneType pairs with
		 * AVSphoneNum, and AVSDestPhoneType with AVSDestphoneNum. The capital P in PhoneType
		 * against the lower-case p in phoneNum matters, because String.equals treats those as
		 * different characters.
		 */
		public static final String CustomerAni = "FlexCache.CustomerAni";
		public static final String AVSPhoneType = "FlexCache.AVSPhoneType";
		public static final String AVSDestPhoneType = "FlexCache.AVSDestPhoneType";
		public static final String CustomerEmail = "FlexCache.CustomerEmail";
		public static final String CustomerIpAddress = "FlexCache.CustomerIpAddress";
		public static final String EmailAddressSubtype = "FlexCache.EmailAddressSubtype";
		
		public static final String CustomerBrowserName = "FlexCache.CustomerBrowserName";
		public static final String ShippingMethod = "FlexCache.ShippingMethod";
		
		/**
		 * One of three classes named FraudAnalysis that share the same 16 field names; the others
		 * sit in SafetechFraudAnalysis and NewOrder. Only the first segment of each value differs,
		 * so this CustomerID is "FlexCache.FraudAnalysis.CustomerID". The three are separate
		 * classes, so a field added to one does not appear in the others.
		 */
		public class FraudAnalysis{
			public static final String FraudScoreIndicator = "FlexCache.FraudAnalysis.FraudScoreIndicator";
			public static final String RulesTrigger = "FlexCache.FraudAnalysis.RulesTrigger";
			public static final String SafetechMerchantID = "FlexCache.FraudAnalysis.SafetechMerchantID";
			public static final String KaptchaSessionID = "FlexCache.FraudAnalysis.KaptchaSessionID";
			public static final String WebsiteShortName = "FlexCache.FraudAnalysis.WebsiteShortName";
			public static final String CashValueOfFencibleItems = "FlexCache.FraudAnalysis.CashValueOfFencibleItems";
			public static final String CustomerDOB = "FlexCache.FraudAnalysis.CustomerDOB";
			public static final String CustomerGender = "FlexCache.FraudAnalysis.CustomerGender";
			public static final String CustomerDriverLicense = "FlexCache.FraudAnalysis.CustomerDriverLicense";
			public static final String CustomerID = "FlexCache.FraudAnalysis.CustomerID";
			public static final String CustomerIDCreationTime = "FlexCache.FraudAnalysis.CustomerIDCreationTime";
			/**
			 * The three KTT names are separate constants numbered by name only; nothing here links
			 * KTTDataLength to the length of any KTTDataString value.
			 */
			public static final String KTTVersionNumber = "FlexCache.FraudAnalysis.KTTVersionNumber";
			public static final String KTTDataLength = "FlexCache.FraudAnalysis.KTTDataLength";
			public static final String KTTDataString = "FlexCache.FraudAnalysis.KTTDataString";
			public static final String PinlessDebitTxnType = "FlexCache.FraudAnalysis.PinlessDebitTxnType";
			public static final String PinlessDebitMerchantUrl = "FlexCache.FraudAnalysis.PinlessDebitMerchantUrl";
		}
		
		
	}
	
	/**
	 * Holds connection and identity names, order and amount names, then PC, AMEX, PC3, PCard, SCA
	 * and MC families whose field names also occur in NewOrder, each with the prefix
	 * "MarkForCapture.". The line-item names live in the nested PC3LineItemArray.PC3LineItem
	 * group.
	 */
	public class MarkForCapture{
		public static final String OrbitalConnectionUsername = "MarkForCapture.OrbitalConnectionUsername";
		public static final String OrbitalConnectionPassword = "MarkForCapture.OrbitalConnectionPassword";

		/**
		 * OrderID is declared in six places: FlexCache, MarkForCapture, Reversal, Inquiry,
		 * SafetechFraudAnalysis.BaseElements and NewOrder. Here it is "MarkForCapture.OrderID".
		 */
		public static final String OrderID = "MarkForCapture.OrderID";
		public static final String Amount = "MarkForCapture.Amount";
		public static final String TaxInd = "MarkForCapture.TaxInd";
		public static final String Tax = "MarkForCapture.Tax";
		public static final String BIN = "MarkForCapture.BIN";
		public static final String MerchantID = "MarkForCapture.MerchantID";
		public static final String TerminalID = "MarkForCapture.TerminalID";
		public static final String TxRefNum = "MarkForCapture.TxRefNum";
		public static final String PCOrderNum = "MarkForCapture.PCOrderNum";
		public static final String PCDestZip = "MarkForCapture.PCDestZip";
		public static final String PCDestName = "MarkForCapture.PCDestName";
		public static final String PCDestAddress1 = "MarkForCapture.PCDestAddress1";
		public static final String PCDestAddress2 = "MarkForCapture.PCDestAddress2";
		public static final String PCDestCity = "MarkForCapture.PCDestCity";
		public static final String PCDestState = "MarkForCapture.PCDestState";
		/**
		 * The four AMEXTranAdvAddn names are numbered 1 to 4 in both the field name and the value.
		 * The number is fixed text inside the string, not an index added at run time. The blank
		 * line after the first of them has no effect.
		 */
		public static final String AMEXTranAdvAddn1 = "MarkForCapture.AMEXTranAdvAddn1";

		public static final String AMEXTranAdvAddn2 = "MarkForCapture.AMEXTranAdvAddn2";
		public static final String AMEXTranAdvAddn3 = "MarkForCapture.AMEXTranAdvAddn3";
		public static final String AMEXTranAdvAddn4 = "MarkForCapture.AMEXTranAdvAddn4";
		/**
		 * Order-level PC3 names. PC3LineItemCount below is a plain two-segment name at this level,
		 * separate from the four-segment names inside PC3LineItemArray.PC3LineItem.
		 */
		public static final String PC3FreightAmt = "MarkForCapture.PC3FreightAmt";
		public static final String PC3DutyAmt = "MarkForCapture.PC3DutyAmt";
		public static final String PC3DestCountryCd = "MarkForCapture.PC3DestCountryCd";
		public static final String PC3ShipFromZip = "MarkForCapture.PC3ShipFromZip";
		public static final String PC3DiscAmt = "MarkForCapture.PC3DiscAmt";
		public static final String PC3VATtaxAmt = "MarkForCapture.PC3VATtaxAmt";
		public static final String PC3VATtaxRate = "MarkForCapture.PC3VATtaxRate";
		public static final String PC3AltTaxInd = "MarkForCapture.PC3AltTaxInd";
		public static final String PC3AltTaxID = "MarkForCapture.PC3AltTaxID";
		public static final String PC3AltTaxAmt = "MarkForCapture.PC3AltTaxAmt";
		public static final String PC3LineItemCount = "MarkForCapture.PC3LineItemCount";
		
		/**
		 * Eleven PCard names. NewOrder declares these same eleven and adds PCardNationalTaxRate
		 * and PCardLocalTaxAmount, which have no MarkForCapture counterpart.
		 */
		public static final String PCardRequestorName = "MarkForCapture.PCardRequestorName";
		public static final String PCardLocalTaxRate = "MarkForCapture.PCardLocalTaxRate";
		public static final String PCardNationalTax = "MarkForCapture.PCardNationalTax";
		public static final String PCardPstTaxRegNumber = "MarkForCapture.PCardPstTaxRegNumber";
		public static final String PCardCustomerVatRegNumber = "MarkForCapture.PCardCustomerVatRegNumber";
		public static final String PCardMerchantVatRegNumber = "MarkForCapture.PCardMerchantVatRegNumber";
		public static final String PCardTotalTaxAmount = "MarkForCapture.PCardTotalTaxAmount";
		/**
		 * The detail tax names come in indicator/amount pairs numbered 1 and 2, for example
		 * "MarkForCapture.PCardDtlTaxAmount1Ind" next to "MarkForCapture.PCardDtlTaxAmount1".
		 */
		public static final String PCardDtlTaxAmount1Ind = "MarkForCapture.PCardDtlTaxAmount1Ind";
		public static final String PCardDtlTaxAmount1 = "MarkForCapture.PCardDtlTaxAmount1";
		public static final String PCardDtlTaxAmount2Ind = "MarkForCapture.PCardDtlTaxAmount2Ind";
		public static final String PCardDtlTaxAmount2 = "MarkForCapture.PCardDtlTaxAmount2";
		
		/**
		 * PinlessDebitTotalShpmnt is declared only here. The pinless-debit names in other groups
		 * are PinlessDebitTxnType and PinlessDebitMerchantUrl.
		 */
		public static final String PinlessDebitTotalShpmnt = "MarkForCapture.PinlessDebitTotalShpmnt";
		
		/**
		 * AuthenticationECIInd and XID also appear in SafetechFraudAnalysis.BaseElements and
		 * NewOrder, and DigitalTokenCryptogram also appears in NewOrder, each under its own
		 * prefix.
		 */
		public static final String AuthenticationECIInd = "MarkForCapture.AuthenticationECIInd";
		public static final String DigitalTokenCryptogram = "MarkForCapture.DigitalTokenCryptogram";
		public static final String XID = "MarkForCapture.XID";
		
		/**
		 * Seven SCA names whose field names match NewOrder's SCA set one for one, differing only
		 * in the first segment.
		 */
		public static final String SCATrustedMerchant = "MarkForCapture.SCATrustedMerchant";
		public static final String SCASecureCorporatePayment = "MarkForCapture.SCASecureCorporatePayment";
		public static final String SCATransactionRiskAnalysis = "MarkForCapture.SCATransactionRiskAnalysis";
		public static final String SCALowValuePayment = "MarkForCapture.SCALowValuePayment";
		public static final String SCAMerchantInitiatedTransaction = "MarkForCapture.SCAMerchantInitiatedTransaction";
		public static final String SCARecurringPayment = "MarkForCapture.SCARecurringPayment";
		public static final String SCADelegation = "MarkForCapture.SCADelegation";
		
		/**
		 * MCProgramProtocol, MCDirectoryTransID and UCAFInd are repeated in NewOrder with the
		 * "NewOrder." prefix.
		 */
		public static final String MCProgramProtocol = "MarkForCapture.MCProgramProtocol";
		public static final String MCDirectoryTransID = "MarkForCapture.MCDirectoryTransID";
		
		public static final String UCAFInd = "MarkForCapture.UCAFInd";
		
		/**
		 * Declares no constants of its own. It exists only to add the "PC3LineItemArray" segment,
		 * so an inner name reads ORB.MarkForCapture.PC3LineItemArray.PC3LineItem.PC3DtlQty and its
		 * value has four dot-separated segments.
		 */
		public class PC3LineItemArray{
			
			/**
			 * Sixteen per-line names. No value contains a line position, so the same string serves
			 * every line item, and PC3DtlIndex is a constant of its own rather than part of the
			 * others' text. The field names match the NewOrder line-item group one for one.
			 */
			public class PC3LineItem{
				
				public static final String PC3DtlIndex = "MarkForCapture.PC3LineItemArray.PC3LineItem.PC3DtlIndex";
				public static final String PC3DtlDesc = "MarkForCapture.PC3LineItemArray.PC3LineItem.PC3DtlDesc";
				public static final String PC3DtlProdCd = "MarkForCapture.PC3LineItemArray.PC3LineItem.PC3DtlProdCd";
				public static final String PC3DtlQty = "MarkForCapture.PC3LineItemArray.PC3LineItem.PC3DtlQty";
				public static final String PC3DtlUOM = "MarkForCapture.PC3LineItemArray.PC3LineItem.PC3DtlUOM";
				public static final String PC3DtlTaxAmt = "MarkForCapture.PC3LineItemArray.PC3LineItem.PC3DtlTaxAmt";
				public static final String PC3DtlTaxRate = "MarkForCapture.PC3LineItemArray.PC3LineItem.PC3DtlTaxRate";
				/**
				 * PC3Dtllinetot keeps its lower-case "linetot" in both the name and the value, and
				 * a string with any other casing will not equal it.
				 */
				public static final String PC3Dtllinetot = "MarkForCapture.PC3LineItemArray.PC3LineItem.PC3Dtllinetot";
				public static final String PC3DtlDisc = "MarkForCapture.PC3LineItemArray.PC3LineItem.PC3DtlDisc";
				public static final String PC3DtlCommCd = "MarkForCapture.PC3LineItemArray.PC3LineItem.PC3DtlCommCd";
				public static final String PC3DtlUnitCost = "MarkForCapture.PC3LineItemArray.PC3LineItem.PC3DtlUnitCost";
				public static final String PC3DtlGrossNet = "MarkForCapture.PC3LineItemArray.PC3LineItem.PC3DtlGrossNet";
				public static final String PC3DtlTaxType = "MarkForCapture.PC3LineItemArray.PC3LineItem.PC3DtlTaxType";
				public static final String PC3DtlDiscInd = "MarkForCapture.PC3LineItemArray.PC3LineItem.PC3DtlDiscInd";
				public static final String PC3DtlDebitInd = "MarkForCapture.PC3LineItemArray.PC3LineItem.PC3DtlDebitInd";
				public static final String PC3DtlDiscountRate = "MarkForCapture.PC3LineItemArray.PC3LineItem.PC3DtlDiscountRate";
				
			}

		}
		
	}
	
	/**
	 * Connection names, the TxRefNum and TxRefIdx pair, AdjustedAmt, OrderID, merchant identity,
	 * and two flags tied to reversal. TxRefIdx, AdjustedAmt, ReversalRetryNumber and
	 * OnlineReversalInd are declared only in this group.
	 */
	public class Reversal{
		public static final String OrbitalConnectionUsername = "Reversal.OrbitalConnectionUsername";
		public static final String OrbitalConnectionPassword = "Reversal.OrbitalConnectionPassword";
		
		public static final String TxRefNum = "Reversal.TxRefNum";
		public static final String TxRefIdx = "Reversal.TxRefIdx";
		public static final String AdjustedAmt = "Reversal.AdjustedAmt";
		public static final String OrderID = "Reversal.OrderID";
		public static final String BIN = "Reversal.BIN";
		public static final String MerchantID = "Reversal.MerchantID";
		public static final String TerminalID = "Reversal.TerminalID";
		/**
		 * ReversalRetryNumber and Inquiry's InquiryRetryNumber follow the same naming pattern, but
		 * they are separate constants with different values and different field names.
		 */
		public static final String ReversalRetryNumber = "Reversal.ReversalRetryNumber";
		public static final String OnlineReversalInd = "Reversal.OnlineReversalInd";
	}
	
	/**
	 * Connection and merchant-identity names plus OrderID and InquiryRetryNumber, each prefixed
	 * "Inquiry.".
	 */
	public class Inquiry{
		public static final String OrbitalConnectionUsername = "Inquiry.OrbitalConnectionUsername";
		public static final String OrbitalConnectionPassword = "Inquiry.OrbitalConnectionPassword";
		public static final String BIN  = "Inquiry.BIN";
		public static final String MerchantID  = "Inquiry.MerchantID";
		public static final String TerminalID = "Inquiry.TerminalID";
		public static final String OrderID = "Inquiry.OrderID";
		public static final String InquiryRetryNumber  = "Inquiry.InquiryRetryNumber";
	}
	
	/**
	 * Spreads its names over several levels. Connection and merchant-identity names sit directly
	 * under "SafetechFraudAnalysis.", order, card and address data sit under BaseElements, and
	 * fraud inputs sit under FraudAnalysis, so both nested groups give three-segment values. The
	 * account number, for example, is "SafetechFraudAnalysis.BaseElements.AccountNum", while
	 * NewOrder keeps it at two segments as "NewOrder.AccountNum".
	 */
	public class SafetechFraudAnalysis{
		public static final String OrbitalConnectionUsername = "SafetechFraudAnalysis.OrbitalConnectionUsername";
		public static final String OrbitalConnectionPassword = "SafetechFraudAnalysis.OrbitalConnectionPassword";
		public static final String BIN  = "SafetechFraudAnalysis.BIN";
		public static final String MerchantID  = "SafetechFraudAnalysis.MerchantID";
		public static final String TerminalID = "SafetechFraudAnalysis.TerminalID";
		
		/**
		 * Mostly follows NewOrder's flat names one level deeper, but has no BIN, MerchantID or
		 * TerminalID, which sit in the parent. NewOrder's DebitCard*, MB*, PC*, EWS*, FX*, MIT*
		 * and SCA* families have no counterpart here.
		 */
		public class BaseElements{
			public static final String IndustryType  = "SafetechFraudAnalysis.BaseElements.IndustryType";
			public static final String CardBrand  = "SafetechFraudAnalysis.BaseElements.CardBrand";
			public static final String AccountNum  = "SafetechFraudAnalysis.BaseElements.AccountNum";
			public static final String Exp  = "SafetechFraudAnalysis.BaseElements.Exp";
			public static final String CurrencyCode = "SafetechFraudAnalysis.BaseElements.CurrencyCode";
			public static final String CurrencyExponent  = "SafetechFraudAnalysis.BaseElements.CurrencyExponent";
			public static final String CardSecValInd  = "SafetechFraudAnalysis.BaseElements.CardSecValInd";
			public static final String CardSecVal  = "SafetechFraudAnalysis.BaseElements.CardSecVal";
			public static final String BCRtNum  = "SafetechFraudAnalysis.BaseElements.BCRtNum";
			public static final String CheckDDA  = "SafetechFraudAnalysis.BaseElements.CheckDDA";
			public static final String BankAccountType  = "SafetechFraudAnalysis.BaseElements.BankAccountType";
			public static final String ECPAuthMethod  = "SafetechFraudAnalysis.BaseElements.ECPAuthMethod";
			public static final String BankPmtDelv = "SafetechFraudAnalysis.BaseElements.BankPmtDelv";
			/**
			 * The AVS and AVSDest sets repeat the eight-field pattern of FlexCache and NewOrder.
			 * The blank lines inside the block do not change any value.
			 */
			public static final String AVSzip  = "SafetechFraudAnalysis.BaseElements.AVSzip";
			public static final String AVSaddress1  = "SafetechFraudAnalysis.BaseElements.AVSaddress1";
			public static final String AVSaddress2  = "SafetechFraudAnalysis.BaseElements.AVSaddress2";
			public static final String AVScity  = "SafetechFraudAnalysis.BaseElements.AVScity";
		
			public static final String AVSstate  = "SafetechFraudAnalysis.BaseElements.AVSstate";
			public static final String AVSphoneNum  = "SafetechFraudAnalysis.BaseElements.AVSphoneNum";
			public static final String AVSname  = "SafetechFraudAnalysis.BaseElements.AVSname";
			public static final String AVScountryCode = "SafetechFraudAnalysis.BaseElements.AVScountryCode";
			public static final String AVSDestzip  = "SafetechFraudAnalysis.BaseElements.AVSDestzip";
			public static final String AVSDestaddress1  = "SafetechFraudAnalysis.BaseElements.AVSDestaddress1";
			public static final String AVSDestaddress2  = "SafetechFraudAnalysis.BaseElements.AVSDestaddress2";
			public static final String AVSDestcity   = "SafetechFraudAnalysis.BaseElements.AVSDestcity";
			
			public static final String AVSDeststate  = "SafetechFraudAnalysis.BaseElements.AVSDeststate";
			public static final String AVSDestphoneNum  = "SafetechFraudAnalysis.BaseElements.AVSDestphoneNum";
			public static final String AVSDestname  = "SafetechFraudAnalysis.BaseElements.AVSDestname";
			public static final String AVSDestcountryCode  = "SafetechFraudAnalysis.BaseElements.AVSDestcountryCode";
			/**
			 * UseCustomerRefNum is declared only here. It is a different string from the
			 * CustomerRefNum of NewOrder, AccountUpdater and Profile.
			 */
			public static final String UseCustomerRefNum  = "SafetechFraudAnalysis.BaseElements.UseCustomerRefNum";
			public static final String AuthenticationECIInd = "SafetechFraudAnalysis.BaseElements.AuthenticationECIInd";

			/**
			 * CAVV, XID and AAV are also declared in NewOrder under "NewOrder.", and XID also in
			 * MarkForCapture.
			 */
			public static final String CAVV  = "SafetechFraudAnalysis.BaseElements.CAVV";
			public static final String XID  = "SafetechFraudAnalysis.BaseElements.XID";
			public static final String AAV = "SafetechFraudAnalysis.BaseElements.AAV";
			
			public static final String OrderID = "SafetechFraudAnalysis.BaseElements.OrderID";
			public static final String Amount = "SafetechFraudAnalysis.BaseElements.Amount";
			
			public static final String Comments = "SafetechFraudAnalysis.BaseElements.Comments";
			/**
			 * This group has six EUDD names in all: these three plus EUDDBankBranchCode, EUDDIBAN
			 * and EUDDBIC further down. NewOrder and Profile also carry the three EUDDMandate
			 * names, which are absent here.
			 */
			public static final String EUDDCountryCode = "SafetechFraudAnalysis.BaseElements.EUDDCountryCode";
			public static final String EUDDBankSortCode  = "SafetechFraudAnalysis.BaseElements.EUDDBankSortCode";
			public static final String EUDDRibCode  = "SafetechFraudAnalysis.BaseElements.EUDDRibCode";
			
			
			/**
			 * Sixteen BML names whose field names match NewOrder's BML block one for one. Each
			 * value here has three segments, as in
			 * "SafetechFraudAnalysis.BaseElements.BMLCustomerIP".
			 */
			public static final String BMLCustomerIP  = "SafetechFraudAnalysis.BaseElements.BMLCustomerIP";
			public static final String BMLCustomerEmail  = "SafetechFraudAnalysis.BaseElements.BMLCustomerEmail";
			public static final String BMLShippingCost = "SafetechFraudAnalysis.BaseElements.BMLShippingCost";
			public static final String BMLTNCVersion  = "SafetechFraudAnalysis.BaseElements.BMLTNCVersion";
			public static final String BMLCustomerRegistrationDate  = "SafetechFraudAnalysis.BaseElements.BMLCustomerRegistrationDate";
			public static final String BMLCustomerTypeFlag  = "SafetechFraudAnalysis.BaseElements.BMLCustomerTypeFlag";
			public static final String BMLItemCategory  = "SafetechFraudAnalysis.BaseElements.BMLItemCategory";
			public static final String BMLPreapprovalInvitationNum  = "SafetechFraudAnalysis.BaseElements.BMLPreapprovalInvitationNum";
			public static final String BMLMerchantPromotionalCode = "SafetechFraudAnalysis.BaseElements.BMLMerchantPromotionalCode";
			public static final String BMLCustomerBirthDate = "SafetechFraudAnalysis.BaseElements.BMLCustomerBirthDate";
			/**
			 * Like every constant here, this holds only the name of a field; no customer data is
			 * stored in this class.
			 */
			public static final String BMLCustomerSSN = "SafetechFraudAnalysis.BaseElements.BMLCustomerSSN";
			public static final String BMLCustomerAnnualIncome = "SafetechFraudAnalysis.BaseElements.BMLCustomerAnnualIncome";
			public static final String BMLCustomerResidenceStatus  = "SafetechFraudAnalysis.BaseElements.BMLCustomerResidenceStatus";
			public static final String BMLCustomerCheckingAccount = "SafetechFraudAnalysis.BaseElements.BMLCustomerCheckingAccount";
			public static final String BMLCustomerSavingsAccount = "SafetechFraudAnalysis.BaseElements.BMLCustomerSavingsAccount";
			public static final String BMLProductDeliveryType = "SafetechFraudAnalysis.BaseElements.BMLProductDeliveryType";
			
			public static final String BillerReferenceNumber = "SafetechFraudAnalysis.BaseElements.BillerReferenceNumber";
			/**
			 * UseStoredAAVInd, ECPCheckSerialNumber, ECPTerminalCity, ECPTerminalState and
			 * ECPImageReferenceNumber are repeated in NewOrder, but NewOrder's ECPActionCode has
			 * no counterpart in this group.
			 */
			public static final String UseStoredAAVInd  = "SafetechFraudAnalysis.BaseElements.UseStoredAAVInd";
			public static final String ECPCheckSerialNumber  = "SafetechFraudAnalysis.BaseElements.ECPCheckSerialNumber";
			public static final String ECPTerminalCity  = "SafetechFraudAnalysis.BaseElements.ECPTerminalCity";
			public static final String ECPTerminalState = "SafetechFraudAnalysis.BaseElements.ECPTerminalState";
			
			public static final String ECPImageReferenceNumber  = "SafetechFraudAnalysis.BaseElements.ECPImageReferenceNumber";
			public static final String CustomerAni  = "SafetechFraudAnalysis.BaseElements.CustomerAni";
			public static final String AVSPhoneType = "SafetechFraudAnalysis.BaseElements.AVSPhoneType";
			public static final String AVSDestPhoneType = "SafetechFraudAnalysis.BaseElements.AVSDestPhoneType";
			public static final String CustomerEmail = "SafetechFraudAnalysis.BaseElements.CustomerEmail";
			public static final String CustomerIpAddress  = "SafetechFraudAnalysis.BaseElements.CustomerIpAddress";
			public static final String EmailAddressSubtype = "SafetechFraudAnalysis.BaseElements.EmailAddressSubtype";
			public static final String CustomerBrowserName = "SafetechFraudAnalysis.BaseElements.CustomerBrowserName";
			public static final String ShippingMethod = "SafetechFraudAnalysis.BaseElements.ShippingMethod";
			
			/**
			 * The last three of the six EUDD names in this group.
			 */
			public static final String EUDDBankBranchCode  = "SafetechFraudAnalysis.BaseElements.EUDDBankBranchCode";
			public static final String EUDDIBAN  = "SafetechFraudAnalysis.BaseElements.EUDDIBAN";
			public static final String EUDDBIC = "SafetechFraudAnalysis.BaseElements.EUDDBIC";
			
			/**
			 * Four digital-wallet names that match NewOrder's DWWalletID, DWSLI, DWIncentiveInd
			 * and DigitalWalletType, differing only in prefix and depth.
			 */
			public static final String DWWalletID  = "SafetechFraudAnalysis.BaseElements.DWWalletID";
			public static final String DWSLI  = "SafetechFraudAnalysis.BaseElements.DWSLI";
			public static final String DWIncentiveInd  = "SafetechFraudAnalysis.BaseElements.DWIncentiveInd";
			public static final String DigitalWalletType  = "SafetechFraudAnalysis.BaseElements.DigitalWalletType";
				
		}
		
		/**
		 * Same 16 field names as the FlexCache and NewOrder FraudAnalysis classes. The values
		 * begin "SafetechFraudAnalysis.FraudAnalysis.", so for example CustomerGender is
		 * "SafetechFraudAnalysis.FraudAnalysis.CustomerGender".
		 */
		public class FraudAnalysis{
		
			public static final String FraudScoreIndicator = "SafetechFraudAnalysis.FraudAnalysis.FraudScoreIndicator";
			public static final String RulesTrigger = "SafetechFraudAnalysis.FraudAnalysis.RulesTrigger";
			public static final String SafetechMerchantID = "SafetechFraudAnalysis.FraudAnalysis.SafetechMerchantID";
			public static final String KaptchaSessionID = "SafetechFraudAnalysis.FraudAnalysis.KaptchaSessionID";
			public static final String WebsiteShortName = "SafetechFraudAnalysis.FraudAnalysis.WebsiteShortName";
			public static final String CashValueOfFencibleItems = "SafetechFraudAnalysis.FraudAnalysis.CashValueOfFencibleItems";
			public static final String CustomerDOB = "SafetechFraudAnalysis.FraudAnalysis.CustomerDOB";
			public static final String CustomerGender = "SafetechFraudAnalysis.FraudAnalysis.CustomerGender";
			public static final String CustomerDriverLicense = "SafetechFraudAnalysis.FraudAnalysis.CustomerDriverLicense";
			public static final String CustomerID = "SafetechFraudAnalysis.FraudAnalysis.CustomerID";
			public static final String CustomerIDCreationTime = "SafetechFraudAnalysis.FraudAnalysis.CustomerIDCreationTime";
			public static final String KTTVersionNumber = "SafetechFraudAnalysis.FraudAnalysis.KTTVersionNumber";
			public static final String KTTDataLength = "SafetechFraudAnalysis.FraudAnalysis.KTTDataLength";
			public static final String KTTDataString = "SafetechFraudAnalysis.FraudAnalysis.KTTDataString";
			public static final String PinlessDebitTxnType = "SafetechFraudAnalysis.FraudAnalysis.PinlessDebitTxnType";
			public static final String PinlessDebitMerchantUrl = "SafetechFraudAnalysis.FraudAnalysis.PinlessDebitMerchantUrl";
		}
		
	}
	
	/**
	 * The largest group: two-segment names for connection, merchant, card, bank, address, profile,
	 * billing, tax, wallet and authentication fields, plus three nested groups,
	 * PC3LineItemArray.PC3LineItem, SoftMerchantDescriptors and FraudAnalysis, whose values gain
	 * extra segments.
	 */
	public class NewOrder{
		public static final String OrbitalConnectionUsername = "NewOrder.OrbitalConnectionUsername";
		public static final String OrbitalConnectionPassword = "NewOrder.OrbitalConnectionPassword";
		public static final String IndustryType  = "NewOrder.IndustryType";
		/**
		 * MessageType is declared only in this group.
		 */
		public static final String MessageType  = "NewOrder.MessageType";
		public static final String BIN  = "NewOrder.BIN";
		public static final String MerchantID  = "NewOrder.MerchantID";
		public static final String TerminalID = "NewOrder.TerminalID";
		public static final String CardBrand  = "NewOrder.CardBrand";
		public static final String AccountNum  = "NewOrder.AccountNum";
		public static final String Exp  = "NewOrder.Exp";
		public static final String CurrencyCode = "NewOrder.CurrencyCode";
		public static final String CurrencyExponent  = "NewOrder.CurrencyExponent";
		public static final String CardSecValInd  = "NewOrder.CardSecValInd";
		public static final String CardSecVal  = "NewOrder.CardSecVal";
		/**
		 * DebitCardIssueNum and DebitCardStartDate are named differently from Profile's
		 * SwitchSoloIssueNum and SwitchSoloStartDate. Swapping the prefix of one string does not
		 * give the other.
		 */
		public static final String DebitCardIssueNum  = "NewOrder.DebitCardIssueNum";
		public static final String DebitCardStartDate  = "NewOrder.DebitCardStartDate";
		public static final String BCRtNum  = "NewOrder.BCRtNum";
		public static final String CheckDDA  = "NewOrder.CheckDDA";
		public static final String BankAccountType  = "NewOrder.BankAccountType";
		public static final String ECPAuthMethod  = "NewOrder.ECPAuthMethod";
		public static final String BankPmtDelv = "NewOrder.BankPmtDelv";
		public static final String AVSzip  = "NewOrder.AVSzip";
		public static final String AVSaddress1  = "NewOrder.AVSaddress1";
		public static final String AVSaddress2  = "NewOrder.AVSaddress2";
		public static final String AVScity  = "NewOrder.AVScity";
		public static final String AVSstate  = "NewOrder.AVSstate";
		public static final String AVSphoneNum  = "NewOrder.AVSphoneNum";
		public static final String AVSname  = "NewOrder.AVSname";
		public static final String AVScountryCode = "NewOrder.AVScountryCode";
		public static final String AVSDestzip  = "NewOrder.AVSDestzip";
		public static final String AVSDestaddress1  = "NewOrder.AVSDestaddress1";
		public static final String AVSDestaddress2  = "NewOrder.AVSDestaddress2";
		public static final String AVSDestcity   = "NewOrder.AVSDestcity";
		public static final String AVSDeststate  = "NewOrder.AVSDeststate";
		public static final String AVSDestphoneNum  = "NewOrder.AVSDestphoneNum";
		public static final String AVSDestname  = "NewOrder.AVSDestname";
		public static final String AVSDestcountryCode  = "NewOrder.AVSDestcountryCode";
		/**
		 * CustomerProfileFromOrderInd, CustomerRefNum, CustomerProfileOrderOverrideInd and Status
		 * below reuse field names that Profile also declares, but "NewOrder.Status" and
		 * "Profile.Status" are different strings.
		 */
		public static final String CustomerProfileFromOrderInd  = "NewOrder.CustomerProfileFromOrderInd";
		public static final String CustomerRefNum  = "NewOrder.CustomerRefNum";
		public static final String CustomerProfileOrderOverrideInd  = "NewOrder.CustomerProfileOrderOverrideInd";
		public static final String Status  = "NewOrder.Status";
		public static final String AuthenticationECIInd = "NewOrder.AuthenticationECIInd";
		public static final String CAVV  = "NewOrder.CAVV";
		public static final String XID  = "NewOrder.XID";
		public static final String PriorAuthID  = "NewOrder.PriorAuthID";
		public static final String OrderID = "NewOrder.OrderID";
		public static final String Amount = "NewOrder.Amount";
		public static final String Comments = "NewOrder.Comments";
		public static final String ShippingRef  = "NewOrder.ShippingRef";
		public static final String TaxInd = "NewOrder.TaxInd";
		public static final String Tax = "NewOrder.Tax";
		public static final String AMEXTranAdvAddn1 = "NewOrder.AMEXTranAdvAddn1";
		public static final String AMEXTranAdvAddn2 = "NewOrder.AMEXTranAdvAddn2";
		public static final String AMEXTranAdvAddn3 = "NewOrder.AMEXTranAdvAddn3";
		public static final String AMEXTranAdvAddn4 = "NewOrder.AMEXTranAdvAddn4";
		public static final String AAV = "NewOrder.AAV";
		/**
		 * Six flat SD names, also declared in Profile. They are separate from the nested
		 * SoftMerchantDescriptors group, whose names begin "NewOrder.SoftMerchantDescriptors.SMD".
		 */
		public static final String SDMerchantName  = "NewOrder.SDMerchantName";
		public static final String SDProductDescription  = "NewOrder.SDProductDescription";
		public static final String SDMerchantCity  = "NewOrder.SDMerchantCity";
		public static final String SDMerchantPhone  = "NewOrder.SDMerchantPhone";
		public static final String SDMerchantURL  = "NewOrder.SDMerchantURL";
		
		public static final String SDMerchantEmail  = "NewOrder.SDMerchantEmail";
		public static final String RecurringInd  = "NewOrder.RecurringInd";
		public static final String EUDDCountryCode = "NewOrder.EUDDCountryCode";
		public static final String EUDDBankSortCode  = "NewOrder.EUDDBankSortCode";
		public static final String EUDDRibCode  = "NewOrder.EUDDRibCode";
		
		/**
		 * Sixteen BML names matching the BaseElements set in SafetechFraudAnalysis, but with two
		 * segments instead of three.
		 */
		public static final String BMLCustomerIP  = "NewOrder.BMLCustomerIP";
		public static final String BMLCustomerEmail  = "NewOrder.BMLCustomerEmail";
		public static final String BMLShippingCost = "NewOrder.BMLShippingCost";
		public static final String BMLTNCVersion  = "NewOrder.BMLTNCVersion";
		public static final String BMLCustomerRegistrationDate  = "NewOrder.BMLCustomerRegistrationDate";
		public static final String BMLCustomerTypeFlag  = "NewOrder.BMLCustomerTypeFlag";
		public static final String BMLItemCategory  = "NewOrder.BMLItemCategory";
		public static final String BMLPreapprovalInvitationNum  = "NewOrder.BMLPreapprovalInvitationNum";
		public static final String BMLMerchantPromotionalCode = "NewOrder.BMLMerchantPromotionalCode";
		public static final String BMLCustomerBirthDate = "NewOrder.BMLCustomerBirthDate";
		public static final String BMLCustomerSSN = "NewOrder.BMLCustomerSSN";
		public static final String BMLCustomerAnnualIncome = "NewOrder.BMLCustomerAnnualIncome";
		public static final String BMLCustomerResidenceStatus  = "NewOrder.BMLCustomerResidenceStatus";
		public static final String BMLCustomerCheckingAccount = "NewOrder.BMLCustomerCheckingAccount";
		public static final String BMLCustomerSavingsAccount = "NewOrder.BMLCustomerSavingsAccount";
		public static final String BMLProductDeliveryType = "NewOrder.BMLProductDeliveryType";
		
		public static final String BillerReferenceNumber = "NewOrder.BillerReferenceNumber";
		/**
		 * Eleven MB names. Profile declares these same eleven and adds MBCancelDate,
		 * MBRestoreBillingDate and MBRemoveFlag.
		 */
		public static final String MBType  = "NewOrder.MBType";
		public static final String MBOrderIdGenerationMethod  = "NewOrder.MBOrderIdGenerationMethod";
		public static final String MBRecurringStartDate  = "NewOrder.MBRecurringStartDate";
		public static final String MBRecurringEndDate = "NewOrder.MBRecurringEndDate";
		public static final String MBRecurringNoEndDateFlag  = "NewOrder.MBRecurringNoEndDateFlag";
		public static final String MBRecurringMaxBillings  = "NewOrder.MBRecurringMaxBillings";
		public static final String MBRecurringFrequency = "NewOrder.MBRecurringFrequency";
		public static final String MBDeferredBillDate = "NewOrder.MBDeferredBillDate";
		public static final String MBMicroPaymentMaxDollarValue  = "NewOrder.MBMicroPaymentMaxDollarValue";
		public static final String MBMicroPaymentMaxBillingDays  = "NewOrder.MBMicroPaymentMaxBillingDays";
		public static final String MBMicroPaymentMaxTransactions = "NewOrder.MBMicroPaymentMaxTransactions";
		
		/**
		 * TxRefNum is also declared in FlexCache, MarkForCapture and Reversal, each under its own
		 * prefix.
		 */
		public static final String TxRefNum  = "NewOrder.TxRefNum";
		public static final String PCOrderNum  = "NewOrder.PCOrderNum";
		public static final String PCDestZip  = "NewOrder.PCDestZip";
		public static final String PCDestName  = "NewOrder.PCDestName";
		public static final String PCDestAddress1  = "NewOrder.PCDestAddress1";
		public static final String PCDestAddress2  = "NewOrder.PCDestAddress2";
		public static final String PCDestCity  = "NewOrder.PCDestCity";
		public static final String PCDestState  = "NewOrder.PCDestState";
		/**
		 * PC3 order-level names. Unlike MarkForCapture, this block has PC3AltTaxInd and
		 * PC3AltTaxAmt but no PC3AltTaxID constant.
		 */
		public static final String PC3FreightAmt  = "NewOrder.PC3FreightAmt";
		public static final String PC3DutyAmt  = "NewOrder.PC3DutyAmt";
		public static final String PC3DestCountryCd  = "NewOrder.PC3DestCountryCd";
		public static final String PC3ShipFromZip  = "NewOrder.PC3ShipFromZip";
		public static final String PC3DiscAmt  = "NewOrder.PC3DiscAmt";
		public static final String PC3VATtaxAmt  = "NewOrder.PC3VATtaxAmt";
		public static final String PC3VATtaxRate  = "NewOrder.PC3VATtaxRate";
		public static final String PC3AltTaxInd  = "NewOrder.PC3AltTaxInd";
		public static final String PC3AltTaxAmt  = "NewOrder.PC3AltTaxAmt";
		public static final String PC3LineItemCount  = "NewOrder.PC3LineItemCount";
		
		/**
		 * AccountUpdaterEligibility is a field of this group. Its value begins "NewOrder.", so it
		 * does not share a prefix with the AccountUpdater group's strings.
		 */
		public static final String PartialAuthInd  = "NewOrder.PartialAuthInd";
		public static final String AccountUpdaterEligibility = "NewOrder.AccountUpdaterEligibility";
		
		public static final String UseStoredAAVInd  = "NewOrder.UseStoredAAVInd";
		/**
		 * ECPActionCode is declared only here. The other ECP names below also exist in
		 * SafetechFraudAnalysis.BaseElements.
		 */
		public static final String ECPActionCode  = "NewOrder.ECPActionCode";
		public static final String ECPCheckSerialNumber  = "NewOrder.ECPCheckSerialNumber";
		public static final String ECPTerminalCity  = "NewOrder.ECPTerminalCity";
		public static final String ECPTerminalState = "NewOrder.ECPTerminalState";
		public static final String  ECPImageReferenceNumber = "NewOrder.ECPImageReferenceNumber";
		public static final String CustomerAni  = "NewOrder.CustomerAni";
		public static final String AVSPhoneType = "NewOrder.AVSPhoneType";
		public static final String AVSDestPhoneType = "NewOrder.AVSDestPhoneType";
		
		public static final String CustomerEmail = "NewOrder.CustomerEmail";
		public static final String CustomerIpAddress  = "NewOrder.CustomerIpAddress";
		public static final String EmailAddressSubtype = "NewOrder.EmailAddressSubtype";
		public static final String CustomerBrowserName = "NewOrder.CustomerBrowserName";
		public static final String ShippingMethod = "NewOrder.ShippingMethod";
		public static final String CardIndicators = "NewOrder.CardIndicators";
		
		/**
		 * Six EUDD names, including the three EUDDMandate ones that BaseElements lacks. Profile
		 * declares the same six.
		 */
		public static final String EUDDBankBranchCode  = "NewOrder.EUDDBankBranchCode";
		public static final String EUDDIBAN  = "NewOrder.EUDDIBAN";
		public static final String EUDDBIC = "NewOrder.EUDDBIC";
		public static final String EUDDMandateSignatureDate  = "NewOrder.EUDDMandateSignatureDate";
		public static final String EUDDMandateID  = "NewOrder.EUDDMandateID";
		public static final String EUDDMandateType  = "NewOrder.EUDDMandateType";
		
		/**
		 * PaymentInd, TxnSurchargeAmt and PaymentActionInd are declared only in this group.
		 */
		public static final String PaymentInd  = "NewOrder.PaymentInd";
		public static final String TxnSurchargeAmt  = "NewOrder.TxnSurchargeAmt";
		public static final String PaymentActionInd  = "NewOrder.PaymentActionInd";
		
		/**
		 * DPANInd is also declared in Profile, and the four DW names also in BaseElements. AEVV is
		 * declared only here.
		 */
		public static final String DPANInd  = "NewOrder.DPANInd";
		public static final String AEVV  = "NewOrder.AEVV";
		public static final String DWWalletID  = "NewOrder.DWWalletID";
		public static final String DWSLI  = "NewOrder.DWSLI";
		public static final String DWIncentiveInd  = "NewOrder.DWIncentiveInd";
		public static final String DigitalWalletType  = "NewOrder.DigitalWalletType";
		
		/**
		 * The four PR names are declared only in this group.
		 */
		public static final String PRBirthDate  = "NewOrder.PRBirthDate";
		public static final String PRMaskedAccountNumber  = "NewOrder.PRMaskedAccountNumber";
		public static final String PRPartialPostalCode  = "NewOrder.PRPartialPostalCode";
		public static final String PRLastName  = "NewOrder.PRLastName";
		
		/**
		 * TokenRequestorID is also declared in Profile as "Profile.TokenRequestorID".
		 */
		public static final String TokenRequestorID  = "NewOrder.TokenRequestorID";
		
		/**
		 * Eleven PCard names matching MarkForCapture's set. PCardNationalTaxRate and
		 * PCardLocalTaxAmount, declared a few lines below, complete this group's thirteen.
		 */
		public static final String PCardRequestorName = "NewOrder.PCardRequestorName";
		public static final String PCardLocalTaxRate = "NewOrder.PCardLocalTaxRate";
		public static final String PCardNationalTax = "NewOrder.PCardNationalTax";
		public static final String PCardPstTaxRegNumber = "NewOrder.PCardPstTaxRegNumber";
		public static final String PCardCustomerVatRegNumber = "NewOrder.PCardCustomerVatRegNumber";
		public static final String PCardMerchantVatRegNumber = "NewOrder.PCardMerchantVatRegNumber";
		public static final String PCardTotalTaxAmount = "NewOrder.PCardTotalTaxAmount";
		public static final String PCardDtlTaxAmount1Ind = "NewOrder.PCardDtlTaxAmount1Ind";
		public static final String PCardDtlTaxAmount1 = "NewOrder.PCardDtlTaxAmount1";
		public static final String PCardDtlTaxAmount2Ind = "NewOrder.PCardDtlTaxAmount2Ind";
		public static final String PCardDtlTaxAmount2 = "NewOrder.PCardDtlTaxAmount2";
		
		
		public static final String DigitalTokenCryptogram = "NewOrder.DigitalTokenCryptogram";
		public static final String PCardNationalTaxRate = "NewOrder.PCardNationalTaxRate";
		public static final String PCardLocalTaxAmount = "NewOrder.PCardLocalTaxAmount";
		
		/**
		 * Seventeen EWS names, from EWSFirstName to EWSIDState, all declared only in this group.
		 */
		public static final String EWSFirstName = "NewOrder.EWSFirstName";
		public static final String EWSMiddleName = "NewOrder.EWSMiddleName";
		public static final String EWSLastName = "NewOrder.EWSLastName";
		public static final String EWSBusinessName = "NewOrder.EWSBusinessName";
		public static final String EWSAddressLine1 = "NewOrder.EWSAddressLine1";
		public static final String EWSAddressLine2 = "NewOrder.EWSAddressLine2";
		public static final String EWSCity = "NewOrder.EWSCity";
		public static final String EWSState = "NewOrder.EWSState";
		public static final String EWSZip = "NewOrder.EWSZip";
		public static final String EWSPhoneType = "NewOrder.EWSPhoneType";
		public static final String EWSPhoneNumber = "NewOrder.EWSPhoneNumber";
		public static final String EWSCheckSerialNumber = "NewOrder.EWSCheckSerialNumber";
		public static final String EWSSSNTIN = "NewOrder.EWSSSNTIN";
		public static final String EWSDOB = "NewOrder.EWSDOB";
		public static final String EWSIDType = "NewOrder.EWSIDType";
		public static final String EWSIDNumber = "NewOrder.EWSIDNumber";
		public static final String EWSIDState = "NewOrder.EWSIDState";
		/**
		 * Three ECP names covering same-day and re-deposit settings, declared only here.
		 */
		public static final String ECPSameDayInd = "NewOrder.ECPSameDayInd";
		public static final String ECPReDepositFreq = "NewOrder.ECPReDepositFreq";
		public static final String ECPReDepositInd = "NewOrder.ECPReDepositInd";
		/**
		 * Six FX names, declared only in this group. FXOptoutInd is set apart from the other five
		 * by a blank line only.
		 */
		public static final String FXOptoutInd = "NewOrder.FXOptoutInd";
		
		public static final String FXRateHandlingInd = "NewOrder.FXRateHandlingInd";
		public static final String FXRateID = "NewOrder.FXRateID";
		public static final String FXExchangeRate = "NewOrder.FXExchangeRate";
		public static final String FXPresentmentCurrency = "NewOrder.FXPresentmentCurrency";
		public static final String FXSettlementCurrency = "NewOrder.FXSettlementCurrency";
		
		/**
		 * Three MIT names. Profile declares MITMsgType and MITSubmittedTransactionID but not
		 * MITStoredCredentialInd.
		 */
		public static final String MITMsgType = "NewOrder.MITMsgType";
		public static final String MITStoredCredentialInd = "NewOrder.MITStoredCredentialInd";
		public static final String MITSubmittedTransactionID = "NewOrder.MITSubmittedTransactionID";
		
		/**
		 * These top-level pinless-debit names are "NewOrder.PinlessDebitTxnType" and
		 * "NewOrder.PinlessDebitMerchantUrl", distinct from the same field names inside
		 * NewOrder.FraudAnalysis, which add a "FraudAnalysis" segment.
		 */
		public static final String PinlessDebitTxnType = "NewOrder.PinlessDebitTxnType";
		public static final String PinlessDebitMerchantUrl = "NewOrder.PinlessDebitMerchantUrl";
		
		/**
		 * RtauOptOutInd, PymtBrandProgramCode and TokenTxnType are declared only in this group.
		 */
		public static final String RtauOptOutInd = "NewOrder.RtauOptOutInd";
		public static final String PymtBrandProgramCode = "NewOrder.PymtBrandProgramCode";
		public static final String TokenTxnType = "NewOrder.TokenTxnType";
		
		/**
		 * Seven SCA names matching MarkForCapture's set. DeferredAuth below is not part of that
		 * set and is declared only here.
		 */
		public static final String SCATrustedMerchant = "NewOrder.SCATrustedMerchant";
		public static final String SCASecureCorporatePayment = "NewOrder.SCASecureCorporatePayment";
		public static final String SCATransactionRiskAnalysis = "NewOrder.SCATransactionRiskAnalysis";
		public static final String SCALowValuePayment = "NewOrder.SCALowValuePayment";
		public static final String SCAMerchantInitiatedTransaction = "NewOrder.SCAMerchantInitiatedTransaction";
		public static final String SCARecurringPayment = "NewOrder.SCARecurringPayment";
		public static final String SCADelegation = "NewOrder.SCADelegation";
		
		public static final String DeferredAuth = "NewOrder.DeferredAuth";
		
		/**
		 * MCProgramProtocol, MCDirectoryTransID and UCAFInd below repeat MarkForCapture's names
		 * under the "NewOrder." prefix.
		 */
		public static final String MCProgramProtocol = "NewOrder.MCProgramProtocol";
		public static final String MCDirectoryTransID = "NewOrder.MCDirectoryTransID";
		
		public static final String UCAFInd = "NewOrder.UCAFInd";
		
		
		/**
		 * Like its MarkForCapture twin, this class holds no constants and only adds a segment,
		 * giving values such as "NewOrder.PC3LineItemArray.PC3LineItem.PC3DtlDesc".
		 */
		public class PC3LineItemArray{
			
			/**
			 * Sixteen per-line names with no position in their text, matching MarkForCapture's
			 * PC3LineItem field names one for one.
			 */
			public class PC3LineItem{
				
				public static final String PC3DtlIndex = "NewOrder.PC3LineItemArray.PC3LineItem.PC3DtlIndex";
				public static final String PC3DtlDesc = "NewOrder.PC3LineItemArray.PC3LineItem.PC3DtlDesc";
				public static final String PC3DtlProdCd = "NewOrder.PC3LineItemArray.PC3LineItem.PC3DtlProdCd";
				public static final String PC3DtlQty = "NewOrder.PC3LineItemArray.PC3LineItem.PC3DtlQty";
				public static final String PC3DtlUOM = "NewOrder.PC3LineItemArray.PC3LineItem.PC3DtlUOM";
				public static final String PC3DtlTaxAmt = "NewOrder.PC3LineItemArray.PC3LineItem.PC3DtlTaxAmt";
				public static final String PC3DtlTaxRate = "NewOrder.PC3LineItemArray.PC3LineItem.PC3DtlTaxRate";
				public static final String PC3Dtllinetot = "NewOrder.PC3LineItemArray.PC3LineItem.PC3Dtllinetot";
				public static final String PC3DtlDisc = "NewOrder.PC3LineItemArray.PC3LineItem.PC3DtlDisc";
				public static final String PC3DtlCommCd = "NewOrder.PC3LineItemArray.PC3LineItem.PC3DtlCommCd";
				public static final String PC3DtlUnitCost = "NewOrder.PC3LineItemArray.PC3LineItem.PC3DtlUnitCost";
				public static final String PC3DtlGrossNet = "NewOrder.PC3LineItemArray.PC3LineItem.PC3DtlGrossNet";
				public static final String PC3DtlTaxType = "NewOrder.PC3LineItemArray.PC3LineItem.PC3DtlTaxType";
				public static final String PC3DtlDiscInd = "NewOrder.PC3LineItemArray.PC3LineItem.PC3DtlDiscInd";
				public static final String PC3DtlDebitInd = "NewOrder.PC3LineItemArray.PC3LineItem.PC3DtlDebitInd";
				public static final String PC3DtlDiscountRate = "NewOrder.PC3LineItemArray.PC3LineItem.PC3DtlDiscountRate";
				
			}

		}
		
		/**
		 * Eleven names that add a "SoftMerchantDescriptors" segment, for example
		 * "NewOrder.SoftMerchantDescriptors.SMDCity". That string differs from the flat
		 * "NewOrder.SDMerchantCity", so the two families never collide.
		 */
		public class SoftMerchantDescriptors{
		
			public static final String SMDDBA = "NewOrder.SoftMerchantDescriptors.SMDDBA";
			public static final String SMDMerchantID = "NewOrder.SoftMerchantDescriptors.SMDMerchantID";
			public static final String SMDContactInfo = "NewOrder.SoftMerchantDescriptors.SMDContactInfo";
			public static final String SMDStreet = "NewOrder.SoftMerchantDescriptors.SMDStreet";
			public static final String SMDCity = "NewOrder.SoftMerchantDescriptors.SMDCity";
			public static final String SMDRegion = "NewOrder.SoftMerchantDescriptors.SMDRegion";
			public static final String SMDPostalCode = "NewOrder.SoftMerchantDescriptors.SMDPostalCode";
			public static final String SMDCountryCode = "NewOrder.SoftMerchantDescriptors.SMDCountryCode";
			public static final String SMDMCC = "NewOrder.SoftMerchantDescriptors.SMDMCC";
			public static final String SMDEmail = "NewOrder.SoftMerchantDescriptors.SMDEmail";
			public static final String SMDPhoneNumber = "NewOrder.SoftMerchantDescriptors.SMDPhoneNumber";
		}
		
		/**
		 * Same 16 field names as the other two FraudAnalysis classes. Its PinlessDebitTxnType is
		 * "NewOrder.FraudAnalysis.PinlessDebitTxnType", a different string from the top-level
		 * "NewOrder.PinlessDebitTxnType".
		 */
		public class FraudAnalysis{
			public static final String FraudScoreIndicator = "NewOrder.FraudAnalysis.FraudScoreIndicator";
			public static final String RulesTrigger = "NewOrder.FraudAnalysis.RulesTrigger";
			public static final String SafetechMerchantID = "NewOrder.FraudAnalysis.SafetechMerchantID";
			public static final String KaptchaSessionID = "NewOrder.FraudAnalysis.KaptchaSessionID";
			public static final String WebsiteShortName = "NewOrder.FraudAnalysis.WebsiteShortName";
			public static final String CashValueOfFencibleItems = "NewOrder.FraudAnalysis.CashValueOfFencibleItems";
			public static final String CustomerDOB = "NewOrder.FraudAnalysis.CustomerDOB";
			public static final String CustomerGender = "NewOrder.FraudAnalysis.CustomerGender";
			public static final String CustomerDriverLicense = "NewOrder.FraudAnalysis.CustomerDriverLicense";
			public static final String CustomerID = "NewOrder.FraudAnalysis.CustomerID";
			public static final String CustomerIDCreationTime = "NewOrder.FraudAnalysis.CustomerIDCreationTime";
			public static final String KTTVersionNumber = "NewOrder.FraudAnalysis.KTTVersionNumber";
			public static final String KTTDataLength = "NewOrder.FraudAnalysis.KTTDataLength";
			public static final String KTTDataString = "NewOrder.FraudAnalysis.KTTDataString";
			public static final String PinlessDebitTxnType = "NewOrder.FraudAnalysis.PinlessDebitTxnType";
			public static final String PinlessDebitMerchantUrl = "NewOrder.FraudAnalysis.PinlessDebitMerchantUrl";
			
			
		}
		
		
	}
	
	/**
	 * Profile names, each prefixed "Profile.". Like AccountUpdater, this group names the merchant
	 * fields CustomerBin and CustomerMerchantID and has no TerminalID.
	 */
	public class Profile{
		public static final String OrbitalConnectionUsername = "Profile.OrbitalConnectionUsername";
		public static final String OrbitalConnectionPassword = "Profile.OrbitalConnectionPassword";
		
		public static final String CustomerBin  = "Profile.CustomerBin";
		public static final String CustomerMerchantID  = "Profile.CustomerMerchantID";
		/**
		 * The Customer* address and contact names below are declared only in this group.
		 * NewOrder's address data instead uses the AVS* names.
		 */
		public static final String CustomerName  = "Profile.CustomerName";
		public static final String CustomerRefNum  = "Profile.CustomerRefNum";
		public static final String CustomerAddress1  = "Profile.CustomerAddress1";
		public static final String CustomerAddress2 = "Profile.CustomerAddress2";
		public static final String CustomerCity = "Profile.CustomerCity";
		public static final String CustomerState = "Profile.CustomerState";
		public static final String CustomerZIP = "Profile.CustomerZIP";
		public static final String CustomerEmail = "Profile.CustomerEmail";
		public static final String CustomerPhone = "Profile.CustomerPhone";
		public static final String CustomerCountryCode = "Profile.CustomerCountryCode";
		public static final String CustomerProfileAction = "Profile.CustomerProfileAction";
		public static final String CustomerProfileOrderOverrideInd = "Profile.CustomerProfileOrderOverrideInd";
		public static final String CustomerProfileFromOrderInd = "Profile.CustomerProfileFromOrderInd";
		public static final String OrderDefaultDescription = "Profile.OrderDefaultDescription";
		public static final String OrderDefaultAmount = "Profile.OrderDefaultAmount";
		public static final String CustomerAccountType = "Profile.CustomerAccountType";
		public static final String Status = "Profile.Status";
		/**
		 * Card and bank fields use different field names here from NewOrder: CCAccountNum and
		 * CCExpireDate against AccountNum and Exp, and ECPAccountDDA, ECPAccountRT and
		 * ECPBankPmtDlv against CheckDDA, BCRtNum and BankPmtDelv. Note Dlv here against Delv
		 * there; swapping the prefix alone never turns one into the other.
		 */
		public static final String CCAccountNum = "Profile.CCAccountNum";
		public static final String CCExpireDate = "Profile.CCExpireDate";
		public static final String ECPAccountDDA = "Profile.ECPAccountDDA";
		public static final String ECPAccountType = "Profile.ECPAccountType";
		public static final String ECPAccountRT = "Profile.ECPAccountRT";
		public static final String ECPBankPmtDlv = "Profile.ECPBankPmtDlv";
		
		/**
		 * SwitchSoloStartDate and SwitchSoloIssueNum are declared only in this group.
		 */
		public static final String SwitchSoloStartDate = "Profile.SwitchSoloStartDate";
		public static final String SwitchSoloIssueNum  = "Profile.SwitchSoloIssueNum";
		public static final String MBType  = "Profile.MBType";
		public static final String MBOrderIdGenerationMethod  = "Profile.MBOrderIdGenerationMethod";
		public static final String MBRecurringStartDate  = "Profile.MBRecurringStartDate";
		
		public static final String MBRecurringEndDate = "Profile.MBRecurringEndDate";
		public static final String MBRecurringNoEndDateFlag  = "Profile.MBRecurringNoEndDateFlag";
		public static final String MBRecurringMaxBillings  = "Profile.MBRecurringMaxBillings";
		public static final String MBRecurringFrequency = "Profile.MBRecurringFrequency";
		public static final String MBDeferredBillDate = "Profile.MBDeferredBillDate";
		
		public static final String MBMicroPaymentMaxDollarValue  = "Profile.MBMicroPaymentMaxDollarValue";
		public static final String MBMicroPaymentMaxBillingDays  = "Profile.MBMicroPaymentMaxBillingDays";
		public static final String MBMicroPaymentMaxTransactions = "Profile.MBMicroPaymentMaxTransactions";
		
		/**
		 * MBCancelDate, MBRestoreBillingDate and MBRemoveFlag are declared only in this group,
		 * after the eleven MB names it shares with NewOrder.
		 */
		public static final String MBCancelDate  = "Profile.MBCancelDate";
		public static final String MBRestoreBillingDate  = "Profile.MBRestoreBillingDate";
		public static final String MBRemoveFlag  = "Profile.MBRemoveFlag";
		
		public static final String EUDDCountryCode = "Profile.EUDDCountryCode";
		public static final String EUDDBankSortCode  = "Profile.EUDDBankSortCode";
		public static final String EUDDRibCode  = "Profile.EUDDRibCode";
		
		/**
		 * Six SD names matching NewOrder's flat SD set, differing only in prefix.
		 */
		public static final String SDMerchantName  = "Profile.SDMerchantName";
		public static final String SDProductDescription  = "Profile.SDProductDescription";
		public static final String SDMerchantCity  = "Profile.SDMerchantCity";
		public static final String SDMerchantPhone  = "Profile.SDMerchantPhone";
		public static final String SDMerchantURL  = "Profile.SDMerchantURL";
		public static final String SDMerchantEmail  = "Profile.SDMerchantEmail";
		
		public static final String BillerReferenceNumber = "Profile.BillerReferenceNumber";
		public static final String AccountUpdaterEligibility = "Profile.AccountUpdaterEligibility";
		
		public static final String EUDDBankBranchCode  = "Profile.EUDDBankBranchCode";
		public static final String EUDDIBAN  = "Profile.EUDDIBAN";
		public static final String EUDDBIC = "Profile.EUDDBIC";
		public static final String EUDDMandateSignatureDate  = "Profile.EUDDMandateSignatureDate";
		public static final String EUDDMandateID  = "Profile.EUDDMandateID";
		public static final String EUDDMandateType  = "Profile.EUDDMandateType";
		
		/**
		 * DPANInd, TokenRequestorID, the two MIT names, the two pinless-debit names and CardBrand
		 * all reuse NewOrder field names under the "Profile." prefix.
		 */
		public static final String DPANInd  = "Profile.DPANInd";
		public static final String TokenRequestorID  = "Profile.TokenRequestorID";
		public static final String MITMsgType  = "Profile.MITMsgType";
		public static final String MITSubmittedTransactionID  = "Profile.MITSubmittedTransactionID";
		public static final String PinlessDebitTxnType  = "Profile.PinlessDebitTxnType";
		public static final String PinlessDebitMerchantUrl  = "Profile.PinlessDebitMerchantUrl";
		public static final String CardBrand  = "Profile.CardBrand";
		
	}
}
