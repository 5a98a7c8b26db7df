/*
 * Defines a tree of string constants with no methods and no state: top-level nested classes group
 * field names, some hold two-character subgroups, and a few subgroups hold one more nested class
 * for a repeated sub-record. Each constant's value spells out its own class path below PNSResp,
 * joined by dots, so PNSResp.Bit48.A1.CardholderZipCode holds "Bit48.A1.CardholderZipCode".
 * Callers read the constants through the class names and never need an instance of any class here.
 * Every value is a compile-time constant, so the compiler copies the string into each class that
 * refers to it, and changing a value here means recompiling those classes too.
 */
package com.alrovel.cms.sdk.framework;

/**
 * The outer class declares no fields, constructors or methods of its own, so it serves only as a
 * Java namespace; its own name never appears in any string value. The nested classes are inner
 * rather than static, but their constants can still be read as PNSResp.BitN.Field, because
 * constant fields belong to the class and need no enclosing object.
 */
public class PNSResp{
	
	/* MessageHeader Object */
	public class MessageHeader{
		/**
		 * MessageHeader is the only top-level group whose name is not "Bit" followed by digits,
		 * yet its four values keep the path rule, e.g. "MessageHeader.MessageType". Nothing at
		 * compile time ties a class name to the text of its strings, so renaming the class alone
		 * would leave the old prefix inside every value.
		 */
		public final static String RoutingInformation = "MessageHeader.RoutingInformation";
		public final static String MultitranIndicator = "MessageHeader.MultitranIndicator";
		public final static String MultiBatchFlag = "MessageHeader.MultiBatchFlag";
		public final static String MessageType = "MessageHeader.MessageType";
	}
	 
	/* Bit2 Object */
	public class Bit2{
		/**
		 * A group with no subgroups yields values with a single dot, "Bit2.PrimaryAccountNumber";
		 * values under Bit44, Bit48, Bit60, Bit62 and Bit63 have two or three dots, because they
		 * add a subgroup segment and sometimes a nested-record segment.
		 */
		public final static String PrimaryAccountNumber = "Bit2.PrimaryAccountNumber";
	}
	 
	/* Bit3 Object */
	public class Bit3{
		/**
		 * All three Bit3 values share the prefix "Bit3."; "Bit3.AccountTypeFrom" and
		 * "Bit3.AccountTypeTo" also share "Bit3.AccountType", so any match by prefix rather than
		 * by whole string would hit both.
		 */
		public final static String TransactionType = "Bit3.TransactionType";
		public final static String AccountTypeFrom = "Bit3.AccountTypeFrom";
		public final static String AccountTypeTo = "Bit3.AccountTypeTo";
	}
	 
	/* Bit4 Object */
	public class Bit4{
		/**
		 * The top-level groups run in ascending number order (2, 3, 4, 7, 8, 11 and on up to 90)
		 * with gaps between them; Java gives declaration order no meaning, so the order affects no
		 * value and exists only in the source.
		 */
		public final static String TransactionAmount = "Bit4.TransactionAmount";
	}
	 
	/* Bit7 Object */
	public class Bit7{
		/**
		 * Values compare as exact, case-sensitive strings under String.equals, so
		 * "Bit7.TransactionDateTime" does not match a string spelled "Bit7.TransactionDatetime" or
		 * one without the "Bit7." prefix.
		 */
		public final static String TransactionDateTime = "Bit7.TransactionDateTime";
	}
	 
	/* Bit8 Object */
	public class Bit8{
		public final static String AmtCardholderBillingFee = "Bit8.AmtCardholderBillingFee";
	}
	 
	/* Bit11 Object */
	public class Bit11{
		/**
		 * The same simple name appears in Bit48.DA, but the prefixes keep the strings apart:
		 * "Bit11.SystemTraceAuditNumber" versus "Bit48.DA.SystemTraceAuditNumber". If both fields
		 * were static-imported, a reference by the bare simple name would be ambiguous, so qualify
		 * it through its class.
		 */
		public final static String SystemTraceAuditNumber = "Bit11.SystemTraceAuditNumber";
	}
	 
	/* Bit12 Object */
	public class Bit12{
		/**
		 * Bit12 and Bit13 each hold one field, so each value has the two-segment form, e.g.
		 * "Bit12.TimeLocalTrans".
		 */
		public final static String TimeLocalTrans = "Bit12.TimeLocalTrans";
	}
	 
	/* Bit13 Object */
	public class Bit13{
		public final static String DateLocalTrans = "Bit13.DateLocalTrans";
	}
	 
	/* Bit14 Object */
	public class Bit14{
		public final static String DateExpire = "Bit14.DateExpire";
	}
	 
	/* Bit15 Object */
	public class Bit15{
		public final static String DateSettlement = "Bit15.DateSettlement";
	}
	 
	/* Bit18 Object */
	public class Bit18{
		/**
		 * Bit18 holds two fields under one prefix, "Bit18.MerchantCategoryCode" and
		 * "Bit18.MerchantType"; adding a field here means choosing a name that no field in Bit18
		 * already uses, since the group prefix alone does not separate them.
		 */
		public final static String MerchantCategoryCode = "Bit18.MerchantCategoryCode";
		public final static String MerchantType = "Bit18.MerchantType";
	}
	 
	/* Bit22 Object */
	public class Bit22{
		/**
		 * POSEntryMode also appears as a field of Bit48.DA, and its value there is
		 * "Bit48.DA.POSEntryMode", so the two never compare equal even though the Java field names
		 * match.
		 */
		public final static String POSEntryMode = "Bit22.POSEntryMode";
	}
	 
	/* Bit23 Object */
	public class Bit23{
		public final static String EMVContactlessPANSeqNumber = "Bit23.EMVContactlessPANSeqNumber";
	}
	 
	/* Bit25 Object */
	public class Bit25{
		public final static String POSConditionCode = "Bit25.POSConditionCode";
	}
	 
	/* Bit35 Object */
	public class Bit35{
		public final static String Track2Data = "Bit35.Track2Data";
	}
	 
	/* Bit37 Object */
	public class Bit37{
		public final static String RetrievalReferenceNumber = "Bit37.RetrievalReferenceNumber";
	}
	 
	/* Bit38 Object */
	public class Bit38{
		public final static String AuthorizationIDResponse = "Bit38.AuthorizationIDResponse";
	}
	 
	/* Bit39 Object */
	public class Bit39{
		/**
		 * "Bit39.ResponseCode" is distinct from "Bit48.S2.ActualResponseCode" and
		 * "Bit48.DA.AVSResponseCode"; because every value is a whole path, a search for fields
		 * ending in "ResponseCode" has to scan the last segment rather than rely on the prefix.
		 */
		public final static String ResponseCode = "Bit39.ResponseCode";
	}
	 
	/* Bit41 Object */
	public class Bit41{
		public final static String CardAcquirerTerminalId = "Bit41.CardAcquirerTerminalId";
	}
	 
	/* Bit42 Object */
	public class Bit42{
		public final static String CardAcquirerId = "Bit42.CardAcquirerId";
	}
	 
	/* Bit44 Object */
	public class Bit44{
		/**
		 * Each of the five groups that holds subgroups (Bit44, Bit48, Bit60, Bit62, Bit63)
		 * declares a Default subgroup first, with a single Data field such as
		 * "Bit44.Default.Data". "Default" is the only subgroup name in those five groups that is
		 * longer than two characters, so it can never equal any other subgroup name.
		 */
		public class Default{
			public final static String Data = "Bit44.Default.Data";
		}
		/**
		 * The class name P1 occurs under Bit44, Bit48, Bit62 and Bit63, four unrelated Java
		 * classes whose values start "Bit44.P1.", "Bit48.P1.", "Bit62.P1." and "Bit63.P1."; the
		 * first segment is the only part of the strings that tells them apart.
		 */
		public class P1{
			/**
			 * ApplicationIdentifier also appears in Bit48.P5 and Bit48.P6, giving three strings
			 * that share a last segment but differ in their group path:
			 * "Bit44.P1.ApplicationIdentifier", "Bit48.P5.ApplicationIdentifier" and
			 * "Bit48.P6.ApplicationIdentifier".
			 */
			public final static String ApplicationIdentifier = "Bit44.P1.ApplicationIdentifier";
			public final static String KeyIndex = "Bit44.P1.KeyIndex";
			public final static String KeyModulus = "Bit44.P1.KeyModulus";
			public final static String KeyExponent = "Bit44.P1.KeyExponent";
			public final static String KeyChecksum = "Bit44.P1.KeyChecksum";
		}
	}
	 
	/* Bit45 Object */
	public class Bit45{
		public final static String Track1Data = "Bit45.Track1Data";
	}
	 
	/* Bit48 Object */
	public class Bit48{
		/**
		 * The subgroups directly under Bit48 all use two-character names and are listed in
		 * character order with digits before letters, so A7 comes before AD and B3 before BA;
		 * since declaration order has no effect, a new group can go anywhere, but keeping the
		 * sequence keeps lookup by eye working.
		 */
		public class Default{
			public final static String Data = "Bit48.Default.Data";
		}
		public class A1{
			/**
			 * A1 also exists under Bit60 and Bit63, and each has its own fields:
			 * "Bit48.A1.CardholderZipCode", "Bit60.A1.TerminalLocation", "Bit63.A1.RentalCity".
			 */
			public final static String CardholderZipCode = "Bit48.A1.CardholderZipCode";
			public final static String CardholderAddress = "Bit48.A1.CardholderAddress";
		}
		public class A2{
			public final static String AVSResponse = "Bit48.A2.AVSResponse";
		}
		public class A3{
			public final static String TransactionDataTypeIndicator = "Bit48.A3.TransactionDataTypeIndicator";
		}
		public class A4{
			public final static String AccountType = "Bit48.A4.AccountType";
		}
		public class A5{
			public final static String TransactionIdentifier = "Bit48.A5.TransactionIdentifier";
		}
		public class A6{
			public final static String POSDataCodeResponse = "Bit48.A6.POSDataCodeResponse";
		}
		public class A7{
			public final static String EMVContactlessAID = "Bit48.A7.EMVContactlessAID";
		}
		public class AD{
			/**
			 * AD gives each block half its own name instead of one name with an index, so there
			 * are four separate strings ending in BlockA or BlockB, each under the prefix
			 * "Bit48.AD.".
			 */
			public final static String AEVVBlockA = "Bit48.AD.AEVVBlockA";
			public final static String AmexConsumerDigitalPaymentTokenCryptogramBlockA = "Bit48.AD.AmexConsumerDigitalPaymentTokenCryptogramBlockA";
			public final static String XIDBlockB = "Bit48.AD.XIDBlockB";
			public final static String AmexConsumerDigitalPaymentTokenCryptogramBlockB = "Bit48.AD.AmexConsumerDigitalPaymentTokenCryptogramBlockB";
		}
		public class B1{
			/**
			 * B1 holds both a plain field and a nested class, so its names sit at two depths: the
			 * count is "Bit48.B1.NumberOfBalanceAmounts" with three segments, and nested fields
			 * add a fourth, "Bit48.B1.BalanceInformation.BalanceAmount". The nested names carry no
			 * index, so the same string names every entry of that kind, and any position among
			 * entries has to be held outside these constants.
			 */
			public final static String NumberOfBalanceAmounts = "Bit48.B1.NumberOfBalanceAmounts";
			/* B1.BalanceInformation Object */
			public class BalanceInformation{
				/**
				 * BalanceAmount is declared in three nested record classes, giving
				 * "Bit48.B1.BalanceInformation.BalanceAmount",
				 * "Bit48.B3.BalanceInformation.BalanceAmount" and
				 * "Bit48.E5.BalanceInformationElement.BalanceAmount"; the first two differ only in
				 * the tag segment, while the E5 value also differs in the record segment.
				 */
				public final static String StoredValueAccountBalanceIndicator = "Bit48.B1.BalanceInformation.StoredValueAccountBalanceIndicator";
				public final static String BalanceAmount = "Bit48.B1.BalanceInformation.BalanceAmount";
			}
		}
		public class B3{
			/**
			 * B3 reuses both the count field name and the nested class name of B1, but
			 * PNSResp.Bit48.B1.BalanceInformation and PNSResp.Bit48.B3.BalanceInformation are
			 * unrelated classes with different fields, and only B3's has CurrencyCode.
			 */
			public final static String NumberOfBalanceAmounts = "Bit48.B3.NumberOfBalanceAmounts";
			/* B3.BalanceInformation Object */
			public class BalanceInformation{
				public final static String CreditAccountBalanceIndicator = "Bit48.B3.BalanceInformation.CreditAccountBalanceIndicator";
				/**
				 * This CurrencyCode is distinct from the top-level "Bit49.CurrencyCode"; the two
				 * values share only their last segment.
				 */
				public final static String CurrencyCode = "Bit48.B3.BalanceInformation.CurrencyCode";
				public final static String BalanceAmount = "Bit48.B3.BalanceInformation.BalanceAmount";
			}
		}
		public class BA{
			public final static String BusinessApplicationIdentifier = "Bit48.BA.BusinessApplicationIdentifier";
		}
		public class BT{
			/**
			 * BT holds two fields, giving "Bit48.BT.InquiryType" and "Bit48.BT.CardTypeRequested".
			 */
			public final static String InquiryType = "Bit48.BT.InquiryType";
			public final static String CardTypeRequested = "Bit48.BT.CardTypeRequested";
		}
		public class C1{
			public final static String CardholderVerificationData = "Bit48.C1.CardholderVerificationData";
		}
		public class C2{
			public final static String CVV2CIDPresenceIndicator = "Bit48.C2.CVV2CIDPresenceIndicator";
		}
		public class C3{
			/**
			 * VerificationResponse is also declared in C9, so "Bit48.C3.VerificationResponse" and
			 * "Bit48.C9.VerificationResponse" differ in one character, the digit in the tag.
			 */
			public final static String VerificationResponse = "Bit48.C3.VerificationResponse";
		}
		public class C6{
			/**
			 * The short field names stand as written and appear verbatim in the values, e.g.
			 * "Bit48.C6.TPK"; renaming a Java field here does not change its string unless the
			 * literal is edited too.
			 */
			public final static String TPK = "Bit48.C6.TPK";
			public final static String TAK = "Bit48.C6.TAK";
			public final static String ForcedCurrentKeyRequest = "Bit48.C6.ForcedCurrentKeyRequest";
		}
		public class C7{
			public final static String EMVPOSParameterDownloadRequestStatus = "Bit48.C7.EMVPOSParameterDownloadRequestStatus";
		}
		public class C8{
			public final static String CreditDebitPrepaidSupportIndicator = "Bit48.C8.CreditDebitPrepaidSupportIndicator";
		}
		public class C9{
			public final static String VerificationResponse = "Bit48.C9.VerificationResponse";
		}
		public class CA{
			public final static String CheckAuthorizationType = "Bit48.CA.CheckAuthorizationType";
		}
		public class CC{
			public final static String MICROrDriversLicense = "Bit48.CC.MICROrDriversLicense";
		}
		public class CF{
			public final static String POSEntryModeCredentialOnFile = "Bit48.CF.POSEntryModeCredentialOnFile";
		}
		public class CG{
			public final static String ChasePayCryptogram = "Bit48.CG.ChasePayCryptogram";
		}
		public class D1{
			public final static String DataEntrySource = "Bit48.D1.DataEntrySource";
		}
		public class D2{
			public final static String TraceNumber = "Bit48.D2.TraceNumber";
		}
		public class D3{
			public final static String DebitNetworkID = "Bit48.D3.DebitNetworkID";
		}
		public class D4{
			public final static String BillingAccountNumber = "Bit48.D4.BillingAccountNumber";
		}
		public class D5{
			/**
			 * All eight D5 values begin with "Bit48.D5.DCC", so the group prefix plus those three
			 * letters is shared, and two names differ only in the short segment before
			 * CurrencyCode.
			 */
			public final static String DCCAmount = "Bit48.D5.DCCAmount";
			public final static String DCCCheckValue = "Bit48.D5.DCCCheckValue";
			public final static String DCCExchangeRate = "Bit48.D5.DCCExchangeRate";
			public final static String DCCStrCurrencyCode = "Bit48.D5.DCCStrCurrencyCode";
			public final static String DCCIntCurrencyCode = "Bit48.D5.DCCIntCurrencyCode";
			public final static String DCCResponseCode = "Bit48.D5.DCCResponseCode";
			public final static String DCCRequest = "Bit48.D5.DCCRequest";
			public final static String DCCMinorUnit = "Bit48.D5.DCCMinorUnit";
		}
		public class D6{
			public final static String DuplicateTransactionCheckingIndicator = "Bit48.D6.DuplicateTransactionCheckingIndicator";
		}
		public class D7{
			public final static String SoftDescriptor = "Bit48.D7.SoftDescriptor";
		}
		public class D8{
			public final static String EMVParameterDownloadFlag = "Bit48.D8.EMVParameterDownloadFlag";
		}
		public class D9{
			public final static String EMVParameterDownloadResponseStatusIndicator = "Bit48.D9.EMVParameterDownloadResponseStatusIndicator";
		}
		public class DA{
			/**
			 * DA reuses field names that also exist at top level, Bit11 and Bit22, and in A2, yet
			 * each value carries "Bit48.DA.", so "Bit22.POSEntryMode" and "Bit48.DA.POSEntryMode"
			 * never match, and "Bit48.A2.AVSResponse" is not a prefix of any DA value.
			 */
			public final static String ProcessingCode = "Bit48.DA.ProcessingCode";
			public final static String SystemTraceAuditNumber = "Bit48.DA.SystemTraceAuditNumber";
			public final static String POSEntryMode = "Bit48.DA.POSEntryMode";
			public final static String PINCapabilityCode = "Bit48.DA.PINCapabilityCode";
			public final static String TrackDataConditionCode = "Bit48.DA.TrackDataConditionCode";
			public final static String AVSResponseCode = "Bit48.DA.AVSResponseCode";
			public final static String CIDResponseCode = "Bit48.DA.CIDResponseCode";
			public final static String AuthAmount = "Bit48.DA.AuthAmount";
		}
		public class DW{
			public final static String SDWOIndicator = "Bit48.DW.SDWOIndicator";
		}
		public class E1{
			public final static String CustomerReferenceNumber = "Bit48.E1.CustomerReferenceNumber";
		}
		public class E2{
			public final static String LocalTaxFlag = "Bit48.E2.LocalTaxFlag";
			public final static String LocalTaxAmount = "Bit48.E2.LocalTaxAmount";
		}
		public class E3{
			public final static String DestinationZipCode = "Bit48.E3.DestinationZipCode";
		}
		public class E4{
			public final static String TypeCode = "Bit48.E4.TypeCode";
			public final static String VoucherNumber = "Bit48.E4.VoucherNumber";
		}
		public class E5{
			/**
			 * E5 follows the B1 and B3 layout of a count plus a nested record class, but its
			 * nested class is named BalanceInformationElement, so its record fields start with
			 * "Bit48.E5.BalanceInformationElement." rather than "...BalanceInformation.".
			 */
			public final static String NumberOfBalanceAmounts = "Bit48.E5.NumberOfBalanceAmounts";
			/* E5.BalanceInformationElement Object */
			public class BalanceInformationElement{
				public final static String EBTAccountBalanceIndicator = "Bit48.E5.BalanceInformationElement.EBTAccountBalanceIndicator";
				public final static String BalanceAmount = "Bit48.E5.BalanceInformationElement.BalanceAmount";
			}
		}
		public class E6{
			public final static String EncryptedKeyIndex = "Bit48.E6.EncryptedKeyIndex";
		}
		public class E7{
			public final static String DebitIssuerData = "Bit48.E7.DebitIssuerData";
		}
		public class E8{
			/**
			 * E8 pairs each amount with an indicator field under separate names, giving six
			 * independent strings such as "Bit48.E8.FreightAmountIndicator" and
			 * "Bit48.E8.FreightAmount"; the second is a prefix of the first, so match on whole
			 * strings only.
			 */
			public final static String FreightAmountIndicator = "Bit48.E8.FreightAmountIndicator";
			public final static String FreightAmount = "Bit48.E8.FreightAmount";
			public final static String DutyAmountIndicator = "Bit48.E8.DutyAmountIndicator";
			public final static String DutyAmount = "Bit48.E8.DutyAmount";
			public final static String DestinationCountryCode = "Bit48.E8.DestinationCountryCode";
			public final static String ShipFromZip = "Bit48.E8.ShipFromZip";
		}
		public class E9{
			public final static String ECPAuthorizationMethod = "Bit48.E9.ECPAuthorizationMethod";
			public final static String PreferredDeliveryMethod = "Bit48.E9.PreferredDeliveryMethod";
		}
		public class EA{
			public final static String ECPActionCode = "Bit48.EA.ECPActionCode";
		}
		public class EI{
			/**
			 * ECommerceIndicator is also declared in Bit63.E1; the values
			 * "Bit48.EI.ECommerceIndicator" and "Bit63.E1.ECommerceIndicator" differ in both the
			 * top-level group and the tag.
			 */
			public final static String ECommerceIndicator = "Bit48.EI.ECommerceIndicator";
		}
		public class F1{
			/**
			 * F1 and F2 each declare FleetDataIndicator, producing "Bit48.F1.FleetDataIndicator"
			 * and "Bit48.F2.FleetDataIndicator"; apart from that one name, the two groups share no
			 * fields.
			 */
			public final static String FleetDataIndicator = "Bit48.F1.FleetDataIndicator";
			public final static String VehicleNumber = "Bit48.F1.VehicleNumber";
			public final static String Odometer = "Bit48.F1.Odometer";
			public final static String DriverNumberJobNumber = "Bit48.F1.DriverNumberJobNumber";
			public final static String PINBlockFleetCorDriverID = "Bit48.F1.PINBlockFleetCorDriverID";
		}
		public class F2{
			public final static String FleetDataIndicator = "Bit48.F2.FleetDataIndicator";
			public final static String NumberOfPromptCodesPresent = "Bit48.F2.NumberOfPromptCodesPresent";
			public final static String PurchaseDeviceSequenceNumber = "Bit48.F2.PurchaseDeviceSequenceNumber";
			public final static String TicketNumber = "Bit48.F2.TicketNumber";
			public final static String StorenForwardIndicator = "Bit48.F2.StorenForwardIndicator";
		}
		public class FE{
			public final static String AccountFundingTransactionForeignExchangeMarkUpFee = "Bit48.FE.AccountFundingTransactionForeignExchangeMarkUpFee";
		}
		public class G1{
			public final static String MethodOfPayment = "Bit48.G1.MethodOfPayment";
		}
		public class I1{
			public final static String ImageReferenceNumber = "Bit48.I1.ImageReferenceNumber";
		}
		public class I2{
			public final static String InStorePaymentFlag = "Bit48.I2.InStorePaymentFlag";
		}
		public class M1{
			/**
			 * M1 has six fields, each a three-segment value under "Bit48.M1."; the same tag in
			 * Bit63 yields unrelated values such as "Bit63.M1.OrderNumber".
			 */
			public final static String MasterCardInterchangeComplianceIndicator = "Bit48.M1.MasterCardInterchangeComplianceIndicator";
			public final static String BankNetReferenceNumber = "Bit48.M1.BankNetReferenceNumber";
			public final static String BankNetDate = "Bit48.M1.BankNetDate";
			public final static String CVCErrorIndicator = "Bit48.M1.CVCErrorIndicator";
			public final static String POSValidationCode = "Bit48.M1.POSValidationCode";
			public final static String MagStripeQualityIndicator = "Bit48.M1.MagStripeQualityIndicator";
		}
		public class M2{
			public final static String MCPurchasingCardFlag = "Bit48.M2.MCPurchasingCardFlag";
		}
		public class M3{
			public final static String MACValue = "Bit48.M3.MACValue";
		}
		public class M5{
			public final static String ClassificationValue = "Bit48.M5.ClassificationValue";
		}
		public class MM{
			public final static String MemberToMemberIdentifier = "Bit48.MM.MemberToMemberIdentifier";
			public final static String MemberToMemberData = "Bit48.MM.MemberToMemberData";
		}
		public class MU{
			public final static String SubmittedTransactionIdentifier = "Bit48.MU.SubmittedTransactionIdentifier";
		}
		public class MW{
			public final static String MobileWalletIdentifier = "Bit48.MW.MobileWalletIdentifier";
			public final static String AdditionalWalletData = "Bit48.MW.AdditionalWalletData";
		}
		public class N1{
			public final static String Name = "Bit48.N1.Name";
		}
		public class OP{
			public final static String OperatorID = "Bit48.OP.OperatorID";
		}
		public class OS{
			public final static String OperatorIDSupervisor = "Bit48.OS.OperatorIDSupervisor";
		}
		/**
		 * Bit48 declares both P1 and PI, whose tags differ only by digit one versus capital letter
		 * I, so "Bit48.P1.PartialAuthorizationRequested" and "Bit48.PI.PaymentIndicator" are easy
		 * to confuse when adding or searching for a group.
		 */
		public class P1{
			public final static String PartialAuthorizationRequested = "Bit48.P1.PartialAuthorizationRequested";
		}
		public class P2{
			public final static String DevicePumpLaneIdentifier = "Bit48.P2.DevicePumpLaneIdentifier";
		}
		public class P3{
			public final static String PINPadSerialNumber = "Bit48.P3.PINPadSerialNumber";
		}
		public class P5{
			/**
			 * P5 and P6 both start with ApplicationIdentifier, so their first values differ only
			 * in the tag digit: "Bit48.P5.ApplicationIdentifier" versus
			 * "Bit48.P6.ApplicationIdentifier".
			 */
			public final static String ApplicationIdentifier = "Bit48.P5.ApplicationIdentifier";
			public final static String FallBackIndicator = "Bit48.P5.FallBackIndicator";
		}
		public class P6{
			public final static String ApplicationIdentifier = "Bit48.P6.ApplicationIdentifier";
			public final static String BiasedRandomSelectionLimit = "Bit48.P6.BiasedRandomSelectionLimit";
			public final static String OfflineFloorLimit = "Bit48.P6.OfflineFloorLimit";
		}
		public class P7{
			public final static String PartiallyApprovedTransactionAmount = "Bit48.P7.PartiallyApprovedTransactionAmount";
		}
		public class PI{
			/**
			 * PI holds five fields, all under the prefix "Bit48.PI.", which is unrelated to
			 * "Bit48.P1." despite looking alike.
			 */
			public final static String PaymentIndicator = "Bit48.PI.PaymentIndicator";
			public final static String DateOfBirth = "Bit48.PI.DateOfBirth";
			public final static String MaskedAccountNumber = "Bit48.PI.MaskedAccountNumber";
			public final static String PartialPostalCode = "Bit48.PI.PartialPostalCode";
			public final static String LastName = "Bit48.PI.LastName";
		}
		public class PQ{
			public final static String PARValue = "Bit48.PQ.PARValue";
		}
		public class Q8{
			/**
			 * CardType appears as a field name in Q8, S1, Bit62.B4.Account and Bit62.D1.Account;
			 * the four values have different paths, and the last two add a record segment, e.g.
			 * "Bit62.B4.Account.CardType".
			 */
			public final static String EnhancedAuthorizationResponseIndicator = "Bit48.Q8.EnhancedAuthorizationResponseIndicator";
			public final static String CardType = "Bit48.Q8.CardType";
		}
		public class QS{
			public final static String RecordType = "Bit48.QS.RecordType";
			public final static String RequestedPaymentService = "Bit48.QS.RequestedPaymentService";
		}
		public class R1{
			public final static String CustomerDefinedData = "Bit48.R1.CustomerDefinedData";
		}
		public class R2{
			/**
			 * R2 also exists as a subgroup of Bit63 with different fields, so
			 * "Bit48.R2.RecurringIndicator" and "Bit63.R2.InvoiceNumber" have nothing in common
			 * beyond the tag.
			 */
			public final static String RecurringIndicator = "Bit48.R2.RecurringIndicator";
			public final static String TransactionTypeIndicator = "Bit48.R2.TransactionTypeIndicator";
			public final static String SubmissionType = "Bit48.R2.SubmissionType";
		}
		public class R3{
			public final static String ReversalReasonCode = "Bit48.R3.ReversalReasonCode";
		}
		public class R4{
			public final static String MerchantSpecificInformation = "Bit48.R4.MerchantSpecificInformation";
		}
		public class R5{
			public final static String RequestStatus = "Bit48.R5.RequestStatus";
		}
		public class R6{
			public final static String MoreDataFlag = "Bit48.R6.MoreDataFlag";
		}
		public class R8{
			public final static String ReversalAmountPartial = "Bit48.R8.ReversalAmountPartial";
		}
		public class RP{
			public final static String RemotePaymentType = "Bit48.RP.RemotePaymentType";
		}
		public class S1{
			public final static String CardType = "Bit48.S1.CardType";
		}
		public class S2{
			/**
			 * S2 holds three fields, each yielding a three-segment value under "Bit48.S2.";
			 * ActualResponseCode there is distinct from "Bit39.ResponseCode".
			 */
			public final static String ActualResponseCode = "Bit48.S2.ActualResponseCode";
			public final static String AuthorizerResponseValues = "Bit48.S2.AuthorizerResponseValues";
			public final static String AuthorizationNetworkID = "Bit48.S2.AuthorizationNetworkID";
		}
		public class S3{
			public final static String PartialRedemptionRequested = "Bit48.S3.PartialRedemptionRequested";
		}
		public class S4{
			public final static String ValueOfUCAFCollectionIndicator = "Bit48.S4.ValueOfUCAFCollectionIndicator";
			public final static String SecureCodeResponseData = "Bit48.S4.SecureCodeResponseData";
		}
		public class S5{
			public final static String SAFIndicator = "Bit48.S5.SAFIndicator";
			public final static String DateTimeOfOriginalTransaction = "Bit48.S5.DateTimeOfOriginalTransaction";
		}
		public class S6{
			public final static String OriginalRetrievalReferenceNumber = "Bit48.S6.OriginalRetrievalReferenceNumber";
			public final static String OriginalTransmissionDateTime = "Bit48.S6.OriginalTransmissionDateTime";
		}
		public class S7{
			public final static String ResubmissionIndicator = "Bit48.S7.ResubmissionIndicator";
		}
		public class S8{
			public final static String GiftCardTypeIndicator = "Bit48.S8.GiftCardTypeIndicator";
			public final static String ThirdPartyGiftCardTransactionInformation = "Bit48.S8.ThirdPartyGiftCardTransactionInformation";
		}
		public class S9{
			public final static String SemtekCDSResultCode = "Bit48.S9.SemtekCDSResultCode";
			public final static String SemtekDetailedResponseDescription = "Bit48.S9.SemtekDetailedResponseDescription";
		}
		public class SF{
			public final static String ServiceFee = "Bit48.SF.ServiceFee";
		}
		public class T1{
			/**
			 * T1 also exists under Bit62, so "Bit48.T1.TransactionStatus" and
			 * "Bit62.T1.ApplicationName" share only the tag segment.
			 */
			public final static String TransactionStatus = "Bit48.T1.TransactionStatus";
		}
		public class T2{
			public final static String EMVContactlessTransactionSequenceCounter = "Bit48.T2.EMVContactlessTransactionSequenceCounter";
		}
		public class T3{
			public final static String IncomingAcctType = "Bit48.T3.IncomingAcctType";
		}
		public class T4{
			/**
			 * T4 and TK both hold fields whose names start with Token, but under different tags,
			 * so "Bit48.T4.TokenID" and "Bit48.TK.TokenRequestorID" do not share the group prefix.
			 */
			public final static String TokenID = "Bit48.T4.TokenID";
			public final static String TokenResponseCode = "Bit48.T4.TokenResponseCode";
			public final static String TokenResponseDescription = "Bit48.T4.TokenResponseDescription";
		}
		public class TK{
			public final static String AccountStatus = "Bit48.TK.AccountStatus";
			public final static String TokenAssuranceLevel = "Bit48.TK.TokenAssuranceLevel";
			public final static String ConsumerDigitalPaymentTokenFlag = "Bit48.TK.ConsumerDigitalPaymentTokenFlag";
			public final static String SubsequentFlag = "Bit48.TK.SubsequentFlag";
			public final static String TokenRequestorID = "Bit48.TK.TokenRequestorID";
		}
		public class U1{
			public final static String MerchantURL = "Bit48.U1.MerchantURL";
		}
		public class U2{
			public final static String TotalShipmentNumber = "Bit48.U2.TotalShipmentNumber";
			public final static String SequenceNumber = "Bit48.U2.SequenceNumber";
		}
		public class V1{
			/**
			 * The V groups run V1 through V9 and then VA, VB, VC, VD, VE, VS, following the same
			 * digits-before-letters order as the rest of Bit48.
			 */
			public final static String AuthorizationCharacteristicsIndicator = "Bit48.V1.AuthorizationCharacteristicsIndicator";
			public final static String TransactionID = "Bit48.V1.TransactionID";
		}
		public class V2{
			public final static String ValidationCode = "Bit48.V2.ValidationCode";
		}
		public class V3{
			public final static String TotalAuthorizationAmount = "Bit48.V3.TotalAuthorizationAmount";
		}
		public class V4{
			public final static String MarketSpecificDataIndicator = "Bit48.V4.MarketSpecificDataIndicator";
			public final static String Duration = "Bit48.V4.Duration";
		}
		public class V5{
			public final static String DowngradeReason = "Bit48.V5.DowngradeReason";
		}
		public class V6{
			public final static String OriginalAuthorizationAmount = "Bit48.V6.OriginalAuthorizationAmount";
		}
		public class V7{
			public final static String AuthorizationType = "Bit48.V7.AuthorizationType";
			public final static String CreditAuthorizationType = "Bit48.V7.CreditAuthorizationType";
		}
		public class V8{
			/**
			 * V8, VD and VE each hold a pair of fields in which one name is the other with CNand
			 * added in front, so within each pair the shorter value is a suffix of the longer,
			 * e.g. "Bit48.V8.VisaCommercialCardIndicator" ends the string of its CNand partner
			 * after the prefix.
			 */
			public final static String CNandVisaCommercialCardIndicator = "Bit48.V8.CNandVisaCommercialCardIndicator";
			public final static String VisaCommercialCardIndicator = "Bit48.V8.VisaCommercialCardIndicator";
		}
		public class V9{
			public final static String AuthorizationSource = "Bit48.V9.AuthorizationSource";
		}
		public class VA{
			public final static String VerifiedByVisaAuthenticationResponseData = "Bit48.VA.VerifiedByVisaAuthenticationResponseData";
		}
		public class VB{
			public final static String VbVResponseCode = "Bit48.VB.VbVResponseCode";
		}
		public class VC{
			public final static String EMVContactlessCardAuthenticationResultsCode = "Bit48.VC.EMVContactlessCardAuthenticationResultsCode";
		}
		public class VD{
			public final static String CNandVisaCardLevelResultsCode = "Bit48.VD.CNandVisaCardLevelResultsCode";
			public final static String VisaCardLevelResultsCode = "Bit48.VD.VisaCardLevelResultsCode";
		}
		public class VE{
			public final static String CNandVisaCVViCVVCAMResultsCode = "Bit48.VE.CNandVisaCVViCVVCAMResultsCode";
			public final static String VisaCVViCVVCAMResultsCode = "Bit48.VE.VisaCVViCVVCAMResultsCode";
		}
		public class VS{
			public final static String SpendQualifiedResultCode = "Bit48.VS.SpendQualifiedResultCode";
		}
		public class Z1{
			/**
			 * KeyType is declared in both Z1 and Z2, giving "Bit48.Z1.KeyType" and
			 * "Bit48.Z2.KeyType"; Z1 has no other field.
			 */
			public final static String KeyType = "Bit48.Z1.KeyType";
		}
		public class Z2{
			public final static String KeyType = "Bit48.Z2.KeyType";
			public final static String StorageIndex = "Bit48.Z2.StorageIndex";
			public final static String WorkingKeyEncryptedUnderZoneMasterKey = "Bit48.Z2.WorkingKeyEncryptedUnderZoneMasterKey";
			public final static String CheckValue = "Bit48.Z2.CheckValue";
		}
		public class Z3{
			/**
			 * Z3, Z4 and Z5 share SecurityFormatCode, StorageIndex and SecurityMessageCounter, and
			 * Z3 also has PINBlockFormatCode; Z2 has StorageIndex as well, so that last segment
			 * appears under four tags.
			 */
			public final static String SecurityFormatCode = "Bit48.Z3.SecurityFormatCode";
			public final static String PINBlockFormatCode = "Bit48.Z3.PINBlockFormatCode";
			public final static String StorageIndex = "Bit48.Z3.StorageIndex";
			public final static String SecurityMessageCounter = "Bit48.Z3.SecurityMessageCounter";
		}
		public class Z4{
			public final static String SecurityFormatCode = "Bit48.Z4.SecurityFormatCode";
			public final static String StorageIndex = "Bit48.Z4.StorageIndex";
			public final static String SecurityMessageCounter = "Bit48.Z4.SecurityMessageCounter";
		}
		public class Z5{
			public final static String SecurityFormatCode = "Bit48.Z5.SecurityFormatCode";
			public final static String StorageIndex = "Bit48.Z5.StorageIndex";
			public final static String SecurityMessageCounter = "Bit48.Z5.SecurityMessageCounter";
		}
		public class ZZ{
			/**
			 * ZZ is the last subgroup in Bit48's character order, with two fields under
			 * "Bit48.ZZ.".
			 */
			public final static String ErrorBitNumber = "Bit48.ZZ.ErrorBitNumber";
			public final static String ErrorValue = "Bit48.ZZ.ErrorValue";
		}
	}
	 
	/* Bit49 Object */
	public class Bit49{
		/**
		 * Bit49 has a single field, "Bit49.CurrencyCode", which does not equal
		 * "Bit48.B3.BalanceInformation.CurrencyCode".
		 */
		public final static String CurrencyCode = "Bit49.CurrencyCode";
	}
	 
	/* Bit52 Object */
	public class Bit52{
		public final static String PersonalIdentificationNumber = "Bit52.PersonalIdentificationNumber";
	}
	 
	/* Bit53 Object */
	public class Bit53{
		public final static String SecurityRelatedControlInformation = "Bit53.SecurityRelatedControlInformation";
	}
	 
	/* Bit54 Object */
	public class Bit54{
		public final static String AdditionalAmount = "Bit54.AdditionalAmount";
	}
	 
	/* Bit55 Object */
	public class Bit55{
		public final static String ChipCardData = "Bit55.ChipCardData";
	}
	 
	/* Bit60 Object */
	public class Bit60{
		/**
		 * Bit60 has the fewest subgroups of the five groups that hold any: only Default and A1.
		 */
		public class Default{
			public final static String Data = "Bit60.Default.Data";
		}
		public class A1{
			/**
			 * A1 here holds seven fields, all under "Bit60.A1.", unrelated to the A1 groups under
			 * Bit48 and Bit63.
			 */
			public final static String AttendedTerminalData = "Bit60.A1.AttendedTerminalData";
			public final static String TerminalLocation = "Bit60.A1.TerminalLocation";
			public final static String CardholderAttendance = "Bit60.A1.CardholderAttendance";
			public final static String CardPresentIndicator = "Bit60.A1.CardPresentIndicator";
			public final static String CardholderActivatedTerminalInformation = "Bit60.A1.CardholderActivatedTerminalInformation";
			public final static String TerminalEntryCapability = "Bit60.A1.TerminalEntryCapability";
			public final static String CardholderAuthenticationMethod = "Bit60.A1.CardholderAuthenticationMethod";
		}
	}
	 
	/* Bit62 Object */
	public class Bit62{
		/**
		 * Bit62's subgroups follow the same character order as Bit48's: AG, B1 to B4, D1, DV, G1,
		 * G2, H1 to H3, O1, OD, P1, P3, P4, PL, T1.
		 */
		public class Default{
			public final static String Data = "Bit62.Default.Data";
		}
		public class AG{
			/**
			 * AG holds twelve fields, more than any other group directly under Bit62, each a
			 * three-segment value under "Bit62.AG.".
			 */
			public final static String DBAName = "Bit62.AG.DBAName";
			public final static String SubMerchantID = "Bit62.AG.SubMerchantID";
			public final static String Street = "Bit62.AG.Street";
			public final static String City = "Bit62.AG.City";
			public final static String StateProvince = "Bit62.AG.StateProvince";
			public final static String PostalCode = "Bit62.AG.PostalCode";
			public final static String CountryCode = "Bit62.AG.CountryCode";
			public final static String SubEntitlementNumber = "Bit62.AG.SubEntitlementNumber";
			public final static String ContactInfo = "Bit62.AG.ContactInfo";
			public final static String Email = "Bit62.AG.Email";
			public final static String SellerID = "Bit62.AG.SellerID";
			public final static String EligibilityFlag501c3 = "Bit62.AG.EligibilityFlag501c3";
		}
		public class B1{
			/**
			 * Bit62.B1 and Bit48.B1 share a tag but not fields; here the batch fields sit beside a
			 * nested Account record, so the values reach either three or four segments.
			 */
			public final static String BatchOpenDate = "Bit62.B1.BatchOpenDate";
			public final static String BatchOpenTime = "Bit62.B1.BatchOpenTime";
			public final static String BatchReleaseDate = "Bit62.B1.BatchReleaseDate";
			public final static String BatchReleaseTime = "Bit62.B1.BatchReleaseTime";
			public final static String BatchTransactionCount = "Bit62.B1.BatchTransactionCount";
			public final static String BatchNetAmount = "Bit62.B1.BatchNetAmount";
			/**
			 * The count field sits at "Bit62.B1.NumberOfPaymentTypes", while each Account field is
			 * "Bit62.B1.Account." plus its name, with no index in the string.
			 */
			public final static String NumberOfPaymentTypes = "Bit62.B1.NumberOfPaymentTypes";
			/* B1.Account Object */
			public class Account{
				public final static String PaymentType = "Bit62.B1.Account.PaymentType";
				public final static String TransactionCount = "Bit62.B1.Account.TransactionCount";
				public final static String NetAmount = "Bit62.B1.Account.NetAmount";
			}
		}
		public class B2{
			public final static String BatchUploadType = "Bit62.B2.BatchUploadType";
			public final static String BatchNumber = "Bit62.B2.BatchNumber";
			public final static String SalesTransactionCount = "Bit62.B2.SalesTransactionCount";
			public final static String TotalSalesAmount = "Bit62.B2.TotalSalesAmount";
			public final static String ReturnTransactionCount = "Bit62.B2.ReturnTransactionCount";
			public final static String TotalReturnsAmount = "Bit62.B2.TotalReturnsAmount";
		}
		public class B3{
			public final static String NextBatchNumber = "Bit62.B3.NextBatchNumber";
		}
		public class B4{
			/**
			 * B4 repeats the count-plus-Account layout of B1, but its count is NumberOfTotals and
			 * its Account class holds CardType instead of PaymentType.
			 */
			public final static String NumberOfTotals = "Bit62.B4.NumberOfTotals";
			/* B4.Account Object */
			public class Account{
				public final static String CardType = "Bit62.B4.Account.CardType";
				public final static String TransactionCount = "Bit62.B4.Account.TransactionCount";
				public final static String NetAmount = "Bit62.B4.Account.NetAmount";
			}
		}
		public class D1{
			/**
			 * D1's count is NumberOfDetails, and its Account record has five fields, the most of
			 * the three Account classes in Bit62.
			 */
			public final static String NumberOfDetails = "Bit62.D1.NumberOfDetails";
			/* D1.Account Object */
			public class Account{
				public final static String TransactionSequenceNumber = "Bit62.D1.Account.TransactionSequenceNumber";
				public final static String CardType = "Bit62.D1.Account.CardType";
				public final static String TransactionType = "Bit62.D1.Account.TransactionType";
				public final static String AuthorizationCode = "Bit62.D1.Account.AuthorizationCode";
				public final static String Amount = "Bit62.D1.Account.Amount";
			}
		}
		public class DV{
			public final static String CAVV = "Bit62.DV.CAVV";
		}
		public class G1{
			public final static String AuthorizedGallonsDollars = "Bit62.G1.AuthorizedGallonsDollars";
			public final static String OilLimit = "Bit62.G1.OilLimit";
			public final static String PartsServiceLimited = "Bit62.G1.PartsServiceLimited";
			public final static String MiscellaneousLimit = "Bit62.G1.MiscellaneousLimit";
			public final static String FuelPrintFlag = "Bit62.G1.FuelPrintFlag";
		}
		public class G2{
			public final static String PrintText = "Bit62.G2.PrintText";
		}
		public class H1{
			/**
			 * H1 holds four fields; BatchNumber also appears in B2, giving "Bit62.H1.BatchNumber"
			 * and "Bit62.B2.BatchNumber".
			 */
			public final static String JulianDay = "Bit62.H1.JulianDay";
			public final static String BatchNumber = "Bit62.H1.BatchNumber";
			public final static String TransactionClass = "Bit62.H1.TransactionClass";
			public final static String SequenceNumber = "Bit62.H1.SequenceNumber";
		}
		public class H2{
			public final static String HostResponseText = "Bit62.H2.HostResponseText";
		}
		public class H3{
			public final static String HostResponseErrorNumber = "Bit62.H3.HostResponseErrorNumber";
		}
		public class O1{
			public final static String ProviderName = "Bit62.O1.ProviderName";
		}
		public class OD{
			public final static String SenderReferenceNumber = "Bit62.OD.SenderReferenceNumber";
			public final static String SenderName = "Bit62.OD.SenderName";
			public final static String RecipientName = "Bit62.OD.RecipientName";
			public final static String SenderStreetAddress = "Bit62.OD.SenderStreetAddress";
			public final static String SenderCity = "Bit62.OD.SenderCity";
			public final static String SenderStateProvince = "Bit62.OD.SenderStateProvince";
			public final static String SenderZip = "Bit62.OD.SenderZip";
			public final static String SenderCountry = "Bit62.OD.SenderCountry";
			public final static String SourceOfFunds = "Bit62.OD.SourceOfFunds";
		}
		public class P1{
			/**
			 * The three P1 fields here, "Bit62.P1.HardwareVendorIdentifier" and the rest, share no
			 * name with the P1 groups under Bit44, Bit48 or Bit63.
			 */
			public final static String HardwareVendorIdentifier = "Bit62.P1.HardwareVendorIdentifier";
			public final static String SoftwareIdentifier = "Bit62.P1.SoftwareIdentifier";
			public final static String HardwareSerialNumber = "Bit62.P1.HardwareSerialNumber";
		}
		public class P3{
			public final static String PrivateLabelCardProgram = "Bit62.P3.PrivateLabelCardProgram";
			public final static String PrivateLabelAdditionalData = "Bit62.P3.PrivateLabelAdditionalData";
		}
		public class P4{
			public final static String PANMethodology = "Bit62.P4.PANMethodology";
			public final static String EncryptionPayload = "Bit62.P4.EncryptionPayload";
		}
		public class PL{
			/**
			 * PL's first field name is kept exactly as written, so its value is
			 * "Bit62.PL.GenPrvLblOrCrdDta" character for character.
			 */
			public final static String GenPrvLblOrCrdDta = "Bit62.PL.GenPrvLblOrCrdDta";
			public final static String ExpandedDeclineReason = "Bit62.PL.ExpandedDeclineReason";
			public final static String DeclineReason = "Bit62.PL.DeclineReason";
			public final static String ErrorCause = "Bit62.PL.ErrorCause";
			public final static String ValidationType = "Bit62.PL.ValidationType";
		}
		public class T1{
			/**
			 * T1 is the last Bit62 subgroup, holding three fields under "Bit62.T1.".
			 */
			public final static String ApplicationName = "Bit62.T1.ApplicationName";
			public final static String ReleaseDate = "Bit62.T1.ReleaseDate";
			public final static String EPROMVersionNumber = "Bit62.T1.EPROMVersionNumber";
		}
	}
	 
	/* Bit63 Object */
	public class Bit63{
		/**
		 * Bit63 has subgroups A1, A2, D1 to D7, E1, L1 to L3, M1, P1, R1, R2 and SV, in character
		 * order after Default.
		 */
		public class Default{
			public final static String Data = "Bit63.Default.Data";
		}
		public class A1{
			/**
			 * ExtraChargesAmount and ExtraChargesReasons also appear in L1, and RenterName in L2,
			 * so those field names are shared across Bit63 tags while their values stay distinct,
			 * e.g. "Bit63.A1.RenterName" versus "Bit63.L2.RenterName".
			 */
			public final static String ExtraChargesAmount = "Bit63.A1.ExtraChargesAmount";
			public final static String RentalAgreementNumber = "Bit63.A1.RentalAgreementNumber";
			public final static String RentalCity = "Bit63.A1.RentalCity";
			public final static String RentalStateCode = "Bit63.A1.RentalStateCode";
			public final static String RentalDate = "Bit63.A1.RentalDate";
			public final static String RentalTime = "Bit63.A1.RentalTime";
			public final static String ReturnCity = "Bit63.A1.ReturnCity";
			public final static String ReturnStateCode = "Bit63.A1.ReturnStateCode";
			public final static String ReturnDate = "Bit63.A1.ReturnDate";
			public final static String ReturnTime = "Bit63.A1.ReturnTime";
			public final static String RenterName = "Bit63.A1.RenterName";
			public final static String ExtraChargesReasons = "Bit63.A1.ExtraChargesReasons";
		}
		public class A2{
			public final static String RentalRate = "Bit63.A2.RentalRate";
			public final static String RentalCountry = "Bit63.A2.RentalCountry";
			public final static String RentalClassID = "Bit63.A2.RentalClassID";
			public final static String NoShowIndicator = "Bit63.A2.NoShowIndicator";
			public final static String ReturnCountry = "Bit63.A2.ReturnCountry";
			public final static String ReturnLocationID = "Bit63.A2.ReturnLocationID";
			public final static String OneWayDropOffCharges = "Bit63.A2.OneWayDropOffCharges";
		}
		public class D1{
			/**
			 * D1 through D5 each carry item fields under their own tag; D1 holds seven, and D2 to
			 * D5 hold one each.
			 */
			public final static String ItemProductCode = "Bit63.D1.ItemProductCode";
			public final static String ItemDescription = "Bit63.D1.ItemDescription";
			public final static String ItemQuantity = "Bit63.D1.ItemQuantity";
			public final static String ItemBulkUnitOfMeasure = "Bit63.D1.ItemBulkUnitOfMeasure";
			public final static String ItemDebitCreditIndicator = "Bit63.D1.ItemDebitCreditIndicator";
			public final static String ItemNetGrossIndicator = "Bit63.D1.ItemNetGrossIndicator";
			public final static String ItemExtendedAmount = "Bit63.D1.ItemExtendedAmount";
		}
		public class D2{
			public final static String ItemUnitCost = "Bit63.D2.ItemUnitCost";
		}
		public class D3{
			public final static String ItemDiscountAmount = "Bit63.D3.ItemDiscountAmount";
		}
		public class D4{
			public final static String ItemLocalTaxAmount = "Bit63.D4.ItemLocalTaxAmount";
		}
		public class D5{
			public final static String ItemCommodityCode = "Bit63.D5.ItemCommodityCode";
		}
		public class D6{
			public final static String TotalTaxAmount = "Bit63.D6.TotalTaxAmount";
			/**
			 * D6 combines a total, a count and a nested TaxTypes record, so its values range from
			 * "Bit63.D6.TotalTaxAmount" to "Bit63.D6.TaxTypes.ItemizedTaxAmount".
			 */
			public final static String NumberOfTaxTypeIdentifiers = "Bit63.D6.NumberOfTaxTypeIdentifiers";
			/* D6.TaxTypes Object */
			public class TaxTypes{
				public final static String ItemizedTaxTypeIdentifier = "Bit63.D6.TaxTypes.ItemizedTaxTypeIdentifier";
				public final static String ItemizedTaxAmount = "Bit63.D6.TaxTypes.ItemizedTaxAmount";
			}
		}
		public class D7{
			/**
			 * D7 holds eight fields, several ending in AmountSign, each a separate three-segment
			 * string under "Bit63.D7.".
			 */
			public final static String InvoiceDiscountTreatment = "Bit63.D7.InvoiceDiscountTreatment";
			public final static String TaxTreatment = "Bit63.D7.TaxTreatment";
			public final static String DiscountAmountSign = "Bit63.D7.DiscountAmountSign";
			public final static String FreightAmountSign = "Bit63.D7.FreightAmountSign";
			public final static String DutyAmountSign = "Bit63.D7.DutyAmountSign";
			public final static String VATTaxAmountSignOrderLevel = "Bit63.D7.VATTaxAmountSignOrderLevel";
			public final static String LineItemLevelDiscountTreatmentCode = "Bit63.D7.LineItemLevelDiscountTreatmentCode";
			public final static String LineItemDetailIndicator = "Bit63.D7.LineItemDetailIndicator";
		}
		public class E1{
			public final static String ECommerceIndicator = "Bit63.E1.ECommerceIndicator";
			public final static String SecurityIndicator = "Bit63.E1.SecurityIndicator";
			public final static String OrderNumber = "Bit63.E1.OrderNumber";
			public final static String ElectronicCommerceGoodsIndicator = "Bit63.E1.ElectronicCommerceGoodsIndicator";
		}
		public class L1{
			/**
			 * L1 holds seven fields, and two of them share names with A1.
			 */
			public final static String FolioNumber = "Bit63.L1.FolioNumber";
			public final static String ChargeDescription = "Bit63.L1.ChargeDescription";
			public final static String ArrivalDate = "Bit63.L1.ArrivalDate";
			public final static String DepartureDate = "Bit63.L1.DepartureDate";
			public final static String SaleCode = "Bit63.L1.SaleCode";
			public final static String ExtraChargesReasons = "Bit63.L1.ExtraChargesReasons";
			public final static String ExtraChargesAmount = "Bit63.L1.ExtraChargesAmount";
		}
		public class L2{
			/**
			 * L2 holds thirty-six fields, more than any other group in the file.
			 */
			public final static String RenterName = "Bit63.L2.RenterName";
			public final static String LodgingPlan = "Bit63.L2.LodgingPlan";
			/**
			 * The rate fields are numbered only from the second one: the first is
			 * "Bit63.L2.RoomRate", while the night counts run from "NoOfNightsRoomRate1"; a loop
			 * that builds "Bit63.L2.RoomRate" plus i for i = 1 produces "Bit63.L2.RoomRate1",
			 * which matches none of the values here.
			 */
			public final static String RoomRate = "Bit63.L2.RoomRate";
			public final static String NoOfNightsRoomRate1 = "Bit63.L2.NoOfNightsRoomRate1";
			public final static String RoomRate2 = "Bit63.L2.RoomRate2";
			public final static String NoOfNightsRoomRate2 = "Bit63.L2.NoOfNightsRoomRate2";
			public final static String RoomRate3 = "Bit63.L2.RoomRate3";
			public final static String NoOfNightsRoomRate3 = "Bit63.L2.NoOfNightsRoomRate3";
			public final static String RoomTax = "Bit63.L2.RoomTax";
			public final static String TaxAmount = "Bit63.L2.TaxAmount";
			public final static String PrepaidExpense = "Bit63.L2.PrepaidExpense";
			public final static String FolioCashAdvances = "Bit63.L2.FolioCashAdvances";
			public final static String PostCheckOutChargesAmt = "Bit63.L2.PostCheckOutChargesAmt";
			public final static String RestaurantRoomServiceChargesAmt = "Bit63.L2.RestaurantRoomServiceChargesAmt";
			public final static String GiftShopChargesAmt = "Bit63.L2.GiftShopChargesAmt";
			public final static String MiniBarChargesAmt = "Bit63.L2.MiniBarChargesAmt";
			public final static String PhoneChargesAmt = "Bit63.L2.PhoneChargesAmt";
			public final static String LaundryChargesAmt = "Bit63.L2.LaundryChargesAmt";
			public final static String HealthClubChargesAmt = "Bit63.L2.HealthClubChargesAmt";
			public final static String LoungeBarChargesAmt = "Bit63.L2.LoungeBarChargesAmt";
			public final static String MovieChargesAmt = "Bit63.L2.MovieChargesAmt";
			public final static String ValetParkingChargesAmt = "Bit63.L2.ValetParkingChargesAmt";
			public final static String BusinessCenterChargesAmt = "Bit63.L2.BusinessCenterChargesAmt";
			public final static String NonRoomChargesAmt = "Bit63.L2.NonRoomChargesAmt";
			/**
			 * The six OtherServices pairs are numbered 1 through 6 with no gaps, so building
			 * "Bit63.L2.OtherServicesCode" plus i and "Bit63.L2.OtherServicesAmt" plus i for i
			 * from 1 to 6 yields exactly these twelve values; i = 7 matches none of them.
			 */
			public final static String OtherServicesCode1 = "Bit63.L2.OtherServicesCode1";
			public final static String OtherServicesAmt1 = "Bit63.L2.OtherServicesAmt1";
			public final static String OtherServicesCode2 = "Bit63.L2.OtherServicesCode2";
			public final static String OtherServicesAmt2 = "Bit63.L2.OtherServicesAmt2";
			public final static String OtherServicesCode3 = "Bit63.L2.OtherServicesCode3";
			public final static String OtherServicesAmt3 = "Bit63.L2.OtherServicesAmt3";
			public final static String OtherServicesCode4 = "Bit63.L2.OtherServicesCode4";
			public final static String OtherServicesAmt4 = "Bit63.L2.OtherServicesAmt4";
			public final static String OtherServicesCode5 = "Bit63.L2.OtherServicesCode5";
			public final static String OtherServicesAmt5 = "Bit63.L2.OtherServicesAmt5";
			public final static String OtherServicesCode6 = "Bit63.L2.OtherServicesCode6";
			public final static String OtherServicesAmt6 = "Bit63.L2.OtherServicesAmt6";
		}
		public class L3{
			/**
			 * L3 holds six fields under "Bit63.L3.".
			 */
			public final static String RequestorName = "Bit63.L3.RequestorName";
			public final static String CustomerVATRegistrationNumber = "Bit63.L3.CustomerVATRegistrationNumber";
			public final static String MerchantVATRegistrationNumber = "Bit63.L3.MerchantVATRegistrationNumber";
			public final static String PSTTaxRegistrationNumber = "Bit63.L3.PSTTaxRegistrationNumber";
			public final static String LocalTaxRate = "Bit63.L3.LocalTaxRate";
			public final static String NationalTax = "Bit63.L3.NationalTax";
		}
		public class M1{
			public final static String OrderNumber = "Bit63.M1.OrderNumber";
			public final static String TypeIndicator = "Bit63.M1.TypeIndicator";
		}
		public class P1{
			/**
			 * ProductCode and DollarAmount are both numbered 1 to 3, so for any n from 1 to 3,
			 * "Bit63.P1.ProductCode" plus n and "Bit63.P1.DollarAmount" plus n both name declared
			 * fields.
			 */
			public final static String ProductCode1 = "Bit63.P1.ProductCode1";
			public final static String ProductCode2 = "Bit63.P1.ProductCode2";
			public final static String ProductCode3 = "Bit63.P1.ProductCode3";
			public final static String DollarAmount1 = "Bit63.P1.DollarAmount1";
			public final static String DollarAmount2 = "Bit63.P1.DollarAmount2";
			public final static String DollarAmount3 = "Bit63.P1.DollarAmount3";
			public final static String FuelUnitPrice = "Bit63.P1.FuelUnitPrice";
			public final static String FuelGallons = "Bit63.P1.FuelGallons";
			public final static String FuelFullServiceIndicator = "Bit63.P1.FuelFullServiceIndicator";
		}
		public class R1{
			/**
			 * TaxAmount is declared in both R1 and L2, producing "Bit63.R1.TaxAmount" and
			 * "Bit63.L2.TaxAmount".
			 */
			public final static String ReferenceCode = "Bit63.R1.ReferenceCode";
			public final static String TipAmount = "Bit63.R1.TipAmount";
			public final static String ServerNumber = "Bit63.R1.ServerNumber";
			public final static String TaxAmount = "Bit63.R1.TaxAmount";
		}
		public class R2{
			public final static String InvoiceNumber = "Bit63.R2.InvoiceNumber";
			public final static String TranInformation = "Bit63.R2.TranInformation";
		}
		public class SV{
			/**
			 * SV holds six fields, the last subgroup under Bit63.
			 */
			public final static String SequenceNumberOfCardBeingUsed = "Bit63.SV.SequenceNumberOfCardBeingUsed";
			public final static String TotalNumberOfCardsBeingIssued = "Bit63.SV.TotalNumberOfCardsBeingIssued";
			public final static String EmployeeNumber = "Bit63.SV.EmployeeNumber";
			public final static String CashOutIndicator = "Bit63.SV.CashOutIndicator";
			public final static String ExternalTransactionIdentifier = "Bit63.SV.ExternalTransactionIdentifier";
			public final static String TotalCardsActivatedInBlock = "Bit63.SV.TotalCardsActivatedInBlock";
		}
	}
	 
	/* Bit70 Object */
	public class Bit70{
		/**
		 * Bit70, Bit71 and Bit72 each hold one field, so each value has a single dot.
		 */
		public final static String NetworkManagementInformationCode = "Bit70.NetworkManagementInformationCode";
	}
	 
	/* Bit71 Object */
	public class Bit71{
		public final static String MessageNumberSecurityMessageCounter = "Bit71.MessageNumberSecurityMessageCounter";
	}
	 
	/* Bit72 Object */
	public class Bit72{
		/**
		 * The names in Bit71 and Bit72 differ only by "Last", so
		 * "Bit71.MessageNumberSecurityMessageCounter" and
		 * "Bit72.MessageNumberLastSecurityMessageCounter" also differ in their group prefix.
		 */
		public final static String MessageNumberLastSecurityMessageCounter = "Bit72.MessageNumberLastSecurityMessageCounter";
	}
	 
	/* Bit90 Object */
	public class Bit90{
		/**
		 * Bit90 is the highest-numbered group; its three fields each start with Original and share
		 * the prefix "Bit90.", and none of them equals Bit48.S6.OriginalTransmissionDateTime.
		 */
		public final static String OriginalMessageType = "Bit90.OriginalMessageType";
		public final static String OriginalTraceNumber = "Bit90.OriginalTraceNumber";
		public final static String OriginalTransmissionDateAndTime = "Bit90.OriginalTransmissionDateAndTime";
	}
}
