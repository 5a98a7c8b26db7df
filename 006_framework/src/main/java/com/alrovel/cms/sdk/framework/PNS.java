package com.alrovel.cms.sdk.framework;

public class PNS {

	/**
	 * A class to keep framework bit aligned formatting keys here. The key will uniquely identify one field in a bit for a message.
	 * 
	 */
  
  /**
   * This class consists bit 2 Mapping keys
   */
  public class Bit2 {

    /**
	 * KEY <Bit2.PrimaryAccountNumber
	 */
	public static final String PrimaryAccountNumber = "Bit2.PrimaryAccountNumber";;

  }
  
  /**
   * This class consists bit 3 Mapping keys
   */
  public class Bit3 {

    /**
	 * KEY <Bit3.TransactionType
	 */
	public static final String TransactionType = "Bit3.TransactionType";;
	
	/**
	 * KEY <Bit3.AccountTypeFrom
	 */
	public static final String AccountTypeFrom = "Bit3.AccountTypeFrom";;
	
	/**
	 * KEY <Bit3.AccountTypeTo
	 */
	public static final String AccountTypeTo = "Bit3.AccountTypeTo";;

  }
  
  /**
   * This class consists bit 4 Mapping keys
   */
  public class Bit4 {

    /**
	 * KEY <Bit4.TransactionAmount
	 */
	public static final String TransactionAmount = "Bit4.TransactionAmount";

  }
  
  /**
   * Holds the single key for bit 8, whose value is "Bit8.AmtCardholderBillingFee". Classes are
   * laid out roughly by bit number, but source order has no effect on any key. Only the class
   * path, repeated inside the value, ties a key to its bit.
   */
  public class Bit8 {

	    /**
		 * KEY <Bit8.AmtCardholderBillingFee
		 */
		public static final String AmtCardholderBillingFee = "Bit8.AmtCardholderBillingFee";;
	  }

  
  /**
   * This class consists bit 11 Mapping keys
   */
  public class Bit11 {

    /**
	 * KEY <Bit11.SystemTraceAuditNumber
	 */
	public static final String SystemTraceAuditNumber = "Bit11.SystemTraceAuditNumber";;

  }
  
  /**
   * This class consists bit 12 Mapping keys
   */
  public class Bit12 {

    /**
	 * KEY <Bit12.TimeLocalTrans
	 */
	public static final String TimeLocalTrans = "Bit12.TimeLocalTrans";;

  }
  
  /**
   * This class consists bit 13 Mapping keys
   */
  public class Bit13 {

    /**
	 * KEY <Bit13.DateLocalTrans
	 */
	public static final String DateLocalTrans = "Bit13.DateLocalTrans";;

  }
  
  /**
   * This class consists bit 14 Mapping keys
   */
  public class Bit14 {

    /**
	 * KEY <Bit14.DateExpire
	 */
	public static final String DateExpire = "Bit14.DateExpire";;

  }
	/**
	 * This class consists bit 18 Mapping keys
	 */
	public class Bit18 {
	  /**
	   * KEY <Bit18.MerchantCategoryCode
	   */
	  public static final String MerchantCategoryCode = "Bit18.MerchantCategoryCode";;
	  
	 /** KEY <Bit18.MerchantType
	   */
	  public static final String MerchantType = "Bit18.MerchantType";;
	  
	}
  
  /**
   * This class consists bit 22 Mapping keys
   */
  public class Bit22 {

    /**
	 * KEY <Bit22.POSEntryMode
	 */
	public static final String POSEntryMode = "Bit22.POSEntryMode";;

  }
  
  
  /**
   * This class consists bit 23 Mapping keys
   */
  public class Bit23 {

    /**
	 * KEY <Bit23.EMVContactlessPANSeqNumber
	 */
	public static final String EMVContactlessPANSeqNumber = "Bit23.EMVContactlessPANSeqNumber";;

  }
  
  /**
   * This class consists bit 25 Mapping keys
   */
  public class Bit25 {

    /**
	 * KEY <Bit25.POSConditionCode
	 */
	public static final String POSConditionCode = "Bit25.POSConditionCode";;

  }
  
  /**
   * This class consists bit 35 Mapping keys
   */
  public class Bit35 {

    /**
	 * KEY <Bit35.Track2Data
	 */
	public static final String Track2Data = "Bit35.Track2Data";;

  }
  
  /**
   * This class consists bit 37 Mapping keys
   */
  public class Bit37 {

    /**
	 * KEY <Bit37.RetrievalReferenceNumber
	 */
	public static final String RetrievalReferenceNumber = "Bit37.RetrievalReferenceNumber";;
	

  }
  
  /**
   * This class consists bit 38 Mapping keys
   */
  public class Bit38 {

    /**
	 * KEY <Bit38.AuthorizationIDResponse
	 */
	public static final String AuthorizationIDResponse = "Bit38.AuthorizationIDResponse";;

  }
  
  /**
   * This class consists bit 41 Mapping keys
   */
  public class Bit41 {

    /**
	 * KEY <Bit41.CardAcquirerTerminalId
	 */
	public static final String CardAcquirerTerminalId = "Bit41.CardAcquirerTerminalId";;

  }
  
  /**
   * This class consists bit 42 Mapping keys
   */
  public class Bit42 {
    /**
	 * KEY <Bit42.CardAcquirerId
	 */
	public static final String CardAcquirerId = "Bit42.CardAcquirerId";;

  }
  
  /**
   * This class consists bit 45 Mapping keys
   */
  public class Bit45 {

    /**
	 * KEY <Bit45.Track1Data
	 */
	public static final String Track1Data = "Bit45.Track1Data";;

  }
  
  /**
   * This class consists bit 48 Mapping keys
   */
  public class Bit48 {
    /**
         * This class consists bit 48.A1 Mapping keys
         */
    public class A1 {

    /**
         * KEY <Bit48.A1.CardholderZipCode
         */
        public static final String CardholderZipCode = "Bit48.A1.CardholderZipCode";

        /**
         * KEY <Bit48.A1.CardholderAddress
         */
        public static final String CardholderAddress = "Bit48.A1.CardholderAddress";

    }

/**
         * This class consists bit 48.A3 Mapping keys
         */
    public class A3 {

    /**
     * KEY <Bit48.A3.TransactionDataTypeIndicator
     */
    public static final String TransactionDataTypeIndicator = "Bit48.A3.TransactionDataTypeIndicator";

    }

	  /**
	   * This class consists bit 48.A4 Mapping keys
	   */
	  public class A4 {
	    /**
	     * KEY <Bit48.A4.AccountType
	     */
	    public static final String AccountType = "Bit48.A4.AccountType";
	  }
    /**
     * This class consists bit 48.A5 Mapping keys
     */
    public class A5 {
    /**
         * KEY <Bit48.A5.TransactionIdentifier
         */
        public static final String TransactionIdentifier = "Bit48.A5.TransactionIdentifier";
    }

	  /**
	   * This class consists bit 48.A6 Mapping keys
	   */
	  public class A6 {
	    /**
	     * KEY <Bit48.A6.POSDataCodeResponse
	     */
	    public static final String POSDataCodeResponse = "Bit48.A6.POSDataCodeResponse";
	  }

	  /**
	   * This class consists bit 48.A7 Mapping keys
	   */
	  public class A7 {
	    /**
	     * KEY <Bit48.A7.EMVContactlessAID
	     */
	    public static final String EMVContactlessAID = "Bit48.A7.EMVContactlessAID";
	  }
	  
	  /**
	   * This class consists bit 48.AD Mapping keys
	   */
	  public class AD {
	    /**
	     * KEY <Bit48.AD.AEVVBlockA
	     */
	    public static final String AEVVBlockA = "Bit48.AD.AEVVBlockA";
	    
	    /**
	     * KEY <Bit48.AD.XIDBlockB
	     */
	    public static final String XIDBlockB = "Bit48.AD.XIDBlockB";
	  }

	  /**
	   * This class consists bit 48.BA Mapping keys
	   */
	  public class BA {
	    /**
	     * KEY <Bit48.BA.BusinessApplicationIdentifier
	     */
	    public static final String BusinessApplicationIdentifier = "Bit48.BA.BusinessApplicationIdentifier";
	  }

	  /**
	   * This class consists bit 48.BT Mapping keys
	   */
	  public class BT {
	    /**
	     * KEY <Bit48.BT.InquiryType
	     */
	    public static final String InquiryType = "Bit48.BT.InquiryType";
	    
	    /**
	     * KEY <Bit48.BT.CardTypeRequested
	     */
	    public static final String CardTypeRequested = "Bit48.BT.CardTypeRequested";
	  }
	  
	  /**
    * This class consists bit 48.C1 Mapping keys
    */
	public class C1 {

    /**
         * KEY <Bit48.C1.RequestType
         */
        public static final String RequestType = "Bit48.C1.RequestType";

        /**
         * KEY <Bit48.C1.CardholderVerificationData
         */
        public static final String CardholderVerificationData = "Bit48.C1.CardholderVerificationData";

    }

    /**
         * This class consists bit 48.C2 Mapping keys
         */
	public class C2 {

	    /**
         * KEY <Bit48.C2.CVV2CIDPresenceIndicator
         */
        public static final String CVV2CIDPresenceIndicator = "Bit48.C2.CVV2CIDPresenceIndicator";

	}
	
	  /**
	   * This class consists bit 48.C7 Mapping keys
	   */
	  public class C7 {
	    /**
	     * KEY <Bit48.C7.EMVPOSParameterDownloadRequestStatus
	     */
	    public static final String EMVPOSParameterDownloadRequestStatus = "Bit48.C7.EMVPOSParameterDownloadRequestStatus";
	  }
	  
	  /**
	   * This class consists bit 48.C8 Mapping keys
	   */
		public class C8 {
	    /**
	     * KEY <Bit48.C8.CreditDebitPrepaidSupportIndicator
	     */
	    public static final String CreditDebitPrepaidSupportIndicator = "Bit48.C8.CreditDebitPrepaidSupportIndicator";
		}
		  
		  /**
		   * This class consists bit 48.CA Mapping keys
		   */
			public class CA {
		    /**
		     * KEY <Bit48.CA.CheckAuthorizationType
		     */
		    public static final String CheckAuthorizationType = "Bit48.CA.CheckAuthorizationType";
			}
			  
		  /**
		   * This class consists bit 48.CC Mapping keys
		   */
			public class CC {
		    /**
		     * KEY <Bit48.CC.RequestType
		     */
		    public static final String RequestType = "Bit48.CC.RequestType";
		    
		    /**
		     * KEY <Bit48.CC.MICROrDriversLicense
		     */
		    public static final String MICROrDriversLicense = "Bit48.CC.MICROrDriversLicense";
			}
	
	
	  /**
	   * Holds one key under Bit48.CF. Its field name echoes Bit22.POSEntryMode and
	   * Bit48.DA.POSEntryMode, but the three values are different strings. They cannot stand in
	   * for one another as keys. The value must keep the "Bit48.CF." prefix so that it stays
	   * distinct from those two.
	   */
	  public class CF {

	    /**
		 * KEY <Bit48.CF.POSEntryModeCredentialOnFile
		 */
		public static final String POSEntryModeCredentialOnFile = "Bit48.CF.POSEntryModeCredentialOnFile";

          }
          
          /**
           * Holds one key under Bit48.CG. The value is the path Bit48.CG followed by the field
           * name, and that prefix is the only thing separating it from keys of the same shape
           * under other sub-elements.
           */
          public class CG {

          /**
          * KEY <Bit48.CG.ChasePayCryptogram
          */
          public static final String ChasePayCryptogram = "Bit48.CG.ChasePayCryptogram";

          }
	
    /**
         * This class consists bit 48.D1 Mapping keys
         */
    public class D1 {

    /**
         * KEY <Bit48.D1.DataEntrySource
         */
        public static final String DataEntrySource = "Bit48.D1.DataEntrySource";

    }

    /**
         * This class consists bit 48.D2 Mapping keys
         */
    public class D2 {

    /**
         * KEY <Bit48.D2.TraceNumber
         */
        public static final String TraceNumber = "Bit48.D2.TraceNumber";

    }

    /**
         * This class consists bit 48.D4 Mapping keys
         */
    public class D4 {

    /**
         * KEY <Bit48.D4.BillingAccountNumber
         */
        public static final String BillingAccountNumber = "Bit48.D4.BillingAccountNumber";

    }
    
    /**
     * This class consists bit 48.D5HOST Mapping keys
     */
	public class D5Host {
		
		/**
		 * KEY <Bit48.D5Host.DCCRequestHost
		 */
		public static final String DCCRequestHost = "Bit48.D5Host.DCCRequestHost";
	}
	    
	    /**
	     * This class consists bit 48.D5POS Mapping keys
	     */
		public class D5POS {
			
			/**
			 * KEY <Bit48.D5POS.DCCRequestHost
			 */
			public static final String DCCRequestHost = "Bit48.D5POS.DCCRequestHost";
			
			/**
			 * KEY <Bit48.D5POS.DCCAmount
			 */
			public static final String DCCAmount = "Bit48.D5POS.DCCAmount";
			
			/**
			 * KEY <Bit48.D5POS.DCCMinorUnit
			 */
			public static final String DCCMinorUnit = "Bit48.D5POS.DCCMinorUnit";
			
			/**
			 * KEY <Bit48.D5POS.DCCExchangeRate
			 */
			public static final String DCCExchangeRate = "Bit48.D5POS.DCCExchangeRate";
			
			/**
			 * KEY <Bit48.D5POS.DCCStrCurrencyCode
			 */
			public static final String DCCStrCurrencyCode = "Bit48.D5POS.DCCStrCurrencyCode";
			
			/**
			 * KEY <Bit48.D5POS.DCCIntCurrencyCode
			 */
			public static final String DCCIntCurrencyCode = "Bit48.D5POS.DCCIntCurrencyCode";
		}
		
		  /**
		   * This class consists bit 48.D6 Mapping keys
		   */
		  public class D6 {
		    /**
		     * KEY <Bit48.D6.DuplicateTransactionCheckingIndicator
		     */
		    public static final String DuplicateTransactionCheckingIndicator = "Bit48.D6.DuplicateTransactionCheckingIndicator";
		  }
		  
		  /**
		   * This class consists bit 48.D7 Mapping keys
		   */
		  public class D7 {
		    /**
		     * KEY <Bit48.D7.RequestType
		     */
		    public static final String RequestType = "Bit48.D7.RequestType";
		    
		    /**
		     * KEY <Bit48.D7.SoftDescriptor
		     */
		    public static final String SoftDescriptor = "Bit48.D7.SoftDescriptor";
		  }

    /**
         * This class consists bit 48.DA Mapping keys
         */
    public class DA {

    /**
         * KEY <Bit48.DA.ProcessingCode
         */
        public static final String ProcessingCode = "Bit48.DA.ProcessingCode";

    /**
         * KEY <Bit48.DA.SystemTraceAuditNumber
         */
        public static final String SystemTraceAuditNumber = "Bit48.DA.SystemTraceAuditNumber";

    /**
         * KEY <Bit48.DA.POSEntryMode
         */
        public static final String POSEntryMode = "Bit48.DA.POSEntryMode";

    /**
         * KEY <Bit48.DA.PINCapabilityCode
         */
        public static final String PINCapabilityCode = "Bit48.DA.PINCapabilityCode";

    /**
         * KEY <Bit48.DA.TrackDataConditionCode
         */
        public static final String TrackDataConditionCode = "Bit48.DA.TrackDataConditionCode";

    /**
         * KEY <Bit48.DA.AVSResponseCode
         */
        public static final String AVSResponseCode = "Bit48.DA.AVSResponseCode";

    /**
         * KEY <Bit48.DA.CIDResponseCode
         */
        public static final String CIDResponseCode = "Bit48.DA.CIDResponseCode";

    /**
         * KEY <Bit48.DA.AuthAmount
         */
        public static final String AuthAmount = "Bit48.DA.AuthAmount";

    }
    
	  /**
	   * This class consists bit 48.DF Mapping keys
	   */
    public class DF {
      /**
       * KEY <Bit48.DF.DeferredAuthorizationIndicator
       */
      public static final String DeferredAuthorizationIndicator = "Bit48.DF.DeferredAuthorizationIndicator";
    }

	  /**
	   * This class consists bit 48.DW Mapping keys
	   */
	  public class DW {
	    /**
	     * KEY <Bit48.DW.SDWOIndicator
	     */
	    public static final String SDWOIndicator = "Bit48.DW.SDWOIndicator";
	  }
		  
    /**
         * This class consists bit 48.E1 Mapping keys
         */
    public class E1 {

    /**
         * KEY <Bit48.E1.RequestType
         */
        public static final String RequestType = "Bit48.E1.RequestType";

    /**
         * KEY <Bit48.E1.CustomerReferenceNumber
         */
        public static final String CustomerReferenceNumber = "Bit48.E1.CustomerReferenceNumber";

    }

    /**
         * This class consists bit 48.E2 Mapping keys
         */
    public class E2 {

    /**
         * KEY <Bit48.E2.LocalTaxFlag
         */
        public static final String LocalTaxFlag = "Bit48.E2.LocalTaxFlag";

    /**
         * KEY <Bit48.E2.LocalTaxAmount
         */
        public static final String LocalTaxAmount = "Bit48.E2.LocalTaxAmount";

    }

    /**
         * This class consists bit 48.E3 Mapping keys
         */
    public class E3 {

    /**
         * KEY <Bit48.E3.DestinationZipCode
         */
        public static final String DestinationZipCode = "Bit48.E3.DestinationZipCode";

    }

    /**
         * This class consists bit 48.E4 Mapping keys
         */
    public class E4 {

    /**
         * KEY <Bit48.E4.TypeCode
         */
        public static final String TypeCode = "Bit48.E4.TypeCode";

    /**
         * KEY <Bit48.E4.VoucherNumber
         */
        public static final String VoucherNumber = "Bit48.E4.VoucherNumber";

    }

    /**
         * This class consists bit 48.E6 Mapping keys
         */
    public class E6 {

    /**
         * KEY <Bit48.E6.EncryptedKeyIndex
         */
        public static final String EncryptedKeyIndex = "Bit48.E6.EncryptedKeyIndex";

    }
    
    /**
     * This class consists bit 48.E8 Mapping keys
     */
    public class E8 {

    /**
         * KEY <Bit48.E8.FreightAmountIndicator
         */
        public static final String FreightAmountIndicator = "Bit48.E8.FreightAmountIndicator";

    /**
         * KEY <Bit48.E8.FreightAmount
         */
        public static final String FreightAmount = "Bit48.E8.FreightAmount";

    /**
         * KEY <Bit48.E8.DutyAmountIndicator
         */
        public static final String DutyAmountIndicator = "Bit48.E8.DutyAmountIndicator";

    /**
         * KEY <Bit48.E8.DutyAmount
         */
        public static final String DutyAmount = "Bit48.E8.DutyAmount";

    /**
         * KEY <Bit48.E8.DestinationCountryCode
         */
        public static final String DestinationCountryCode = "Bit48.E8.DestinationCountryCode";

    /**
         * KEY <Bit48.E8.ShipFromZip
         */
        public static final String ShipFromZip = "Bit48.E8.ShipFromZip";

    }

	
        /**
         * Holds two keys under Bit48.E9, which differ only in their last segment. The class sits
         * after E8 and before EA. That placement is a matter of reading order only; the
         * "Bit48.E9." prefix in each value is what fixes the sub-element.
         */
        public class E9 {

      /**
           * KEY <Bit48.E9.ECPAuthorizationMethod
           */
          public static final String ECPAuthorizationMethod = "Bit48.E9.ECPAuthorizationMethod";

          /**
           * KEY <Bit48.E9.PreferredDeliveryMethod
           */
          public static final String PreferredDeliveryMethod = "Bit48.E9.PreferredDeliveryMethod";

        }
	
	    
        /**
         * Holds one key under Bit48.EA. The value keeps the "Bit48.EA." prefix, and its field name
         * begins with the same letters as the field names in E9 above. Only the class segment
         * tells the two apart.
         */
        public class EA {

      /**
           * KEY <Bit48.EA.ECPActionCode
           */
          public static final String ECPActionCode = "Bit48.EA.ECPActionCode";

        }


   /**
    * Holds one key under Bit48.EI. Bit63.E1 declares a field of the same name, and the two values
    * differ in both the bit and the class segment. Statically importing both fields into one file
    * makes an unqualified use of that name ambiguous, which javac rejects. Refer to at least one
    * of them through its class.
    */
   public class EI {

	/**
		 * KEY <Bit48.EI.ECommerceIndicator
		 */
		public static final String ECommerceIndicator = "Bit48.EI.ECommerceIndicator";

	}
   
    /**
         * This class consists bit 48.F1 Mapping keys
         */
    public class F1 {

    /**
         * KEY <Bit48.F1.FleetDataIndicator
         */
        public static final String FleetDataIndicator = "Bit48.F1.FleetDataIndicator";

    /**
         * KEY <Bit48.F1.VehicleNumber
         */
        public static final String VehicleNumber = "Bit48.F1.VehicleNumber";

    /**
         * KEY <Bit48.F1.Odometer
         */
        public static final String Odometer = "Bit48.F1.Odometer";

    /**
         * KEY <Bit48.F1.DriverNumberJobNumber
         */
        public static final String DriverNumberJobNumber = "Bit48.F1.DriverNumberJobNumber";

    /**
         * KEY <Bit48.F1.PINBlockFleetCorDriverID
         */
        public static final String PINBlockFleetCorDriverID = "Bit48.F1.PINBlockFleetCorDriverID";

    }

    /**
         * This class consists bit 48.F2 Mapping keys
         */
    public class F2 {

    /**
         * KEY <Bit48.F2.FleetDataIndicator
         */
        public static final String FleetDataIndicator = "Bit48.F2.FleetDataIndicator";

    /**
         * KEY <Bit48.F2.NumberOfPromptCodesPresent
         */
        public static final String NumberOfPromptCodesPresent = "Bit48.F2.NumberOfPromptCodesPresent";

    /**
         * KEY <Bit48.F2.PurchaseDeviceSequenceNumber
         */
        public static final String PurchaseDeviceSequenceNumber = "Bit48.F2.PurchaseDeviceSequenceNumber";

    /**
         * KEY <Bit48.F2.TicketNumber
         */
        public static final String TicketNumber = "Bit48.F2.TicketNumber";

    /**
         * KEY <Bit48.F2.StorenForwardIndicator
         */
        public static final String StorenForwardIndicator = "Bit48.F2.StorenForwardIndicator";

    }
    
	  /**
	   * This class consists bit 48.FE Mapping keys
	   */
	  public class FE {
	    /**
	     * KEY <Bit48.FE.AccountFundingTransactionForeignExchangeMarkUpFee
	     */
	    public static final String AccountFundingTransactionForeignExchangeMarkUpFee = "Bit48.FE.AccountFundingTransactionForeignExchangeMarkUpFee";
	  }

    /**
         * This class consists bit 48.G1 Mapping keys
         */
    public class G1 {

    /**
         * KEY <Bit48.G1.MethodOfPayment
         */
        public static final String MethodOfPayment = "Bit48.G1.MethodOfPayment";

    }
    
	  /**
	   * This class consists bit 48.GS Mapping keys
	   */
  public class GS {

    /**
         * KEY <Bit48.GS.GoodsSoldCode
         */
        public static final String GoodsSoldCode = "Bit48.GS.GoodsSoldCode";

    }
    
    /**
     * This class consists bit 48.H1 Mapping keys
     */
	public class H1 {

    /**
     * This class consists bit 48.H1.PromptData Mapping keys
     */
		public class PromptData {

        /**
         * KEY <Bit48.H1.PromptData.AmountType
         */
            public static final String AmountType = "Bit48.H1.PromptData.AmountType";

        /**
         * KEY <Bit48.H1.PromptData.Amount
         */
            public static final String Amount = "Bit48.H1.PromptData.Amount";

		}

    }
    

	  /**
	   * This class consists bit 48.I1 Mapping keys
	   */
	  public class I1 {
	    /**
	     * KEY <Bit48.I1.ImageReferenceNumber
	     */
	    public static final String ImageReferenceNumber = "Bit48.I1.ImageReferenceNumber";
	  }

	  /**
	   * Holds one key under Bit48.I2, placed next to I1. The two classes share no field names, and
	   * each value carries its own class segment.
	   */
	  public class I2 {

		/**
		 * KEY <Bit48.I2.InStorePaymentFlag
		 */
		public static final String InStorePaymentFlag = "Bit48.I2.InStorePaymentFlag";

	  }

    /**
         * This class consists bit 48.L2 Mapping keys
         */
    public class L2 {

    /**
         * KEY <Bit48.L2.RequestorName
         */
        public static final String RequestorName = "Bit48.L2.RequestorName";

    /**
         * KEY <Bit48.L2.CustomerVATRegistrationNumber
         */
        public static final String CustomerVATRegistrationNumber = "Bit48.L2.CustomerVATRegistrationNumber";

    }

	  /**
	   * This class consists bit 48.M1 Mapping keys
	   */
    public class M1 {
    	
    	/**
    	 * KEY <Bit48.M1.MasterCardInterchangeComplianceIndicator
    	 */
        public static final String MasterCardInterchangeComplianceIndicator = "Bit48.M1.MasterCardInterchangeComplianceIndicator";
        
        /**
    	 * KEY <Bit48.M1.BankNetReferenceNumber
    	 */
        public static final String BankNetReferenceNumber = "Bit48.M1.BankNetReferenceNumber";
        
        /**
    	 * KEY <Bit48.M1.BankNetDate
    	 */
        public static final String BankNetDate = "Bit48.M1.BankNetDate";
        
        /**
    	 * KEY <Bit48.M1.CVCErrorIndicator
    	 */
        public static final String CVCErrorIndicator = "Bit48.M1.CVCErrorIndicator";
        
        /**
    	 * KEY <Bit48.M1.POSValidationCode
    	 */
        public static final String POSValidationCode = "Bit48.M1.POSValidationCode";
        
        /**
    	 * KEY <Bit48.M1.MagStripeQualityIndicator
    	 */
        public static final String MagStripeQualityIndicator = "Bit48.M1.MagStripeQualityIndicator";
    }
    
    /**
     * Holds one key under Bit48.M3. Unlike M1 above it, the class has a single field, and the
     * value keeps the "Bit48.M3." prefix.
     */
    public class M3 {
        
        /**
    	 * KEY <Bit48.M3.MACValue
    	 */
        public static final String MACValue = "Bit48.M3.MACValue";

    }

	  /**
	   * This class consists bit 48.MT Mapping keys
	   */
	  public class MT {
	    /**
	     * KEY <Bit48.MT.SubmittedTransactionIdentifier
	     */
	    public static final String SubmittedTransactionIdentifier = "Bit48.MT.SubmittedTransactionIdentifier";
	  
	    /**
	     * KEY <Bit48.MT.MessageReasonCode
	     */
	    public static final String MessageReasonCode = "Bit48.MT.MessageReasonCode";
	  
	    /**
	     * KEY <Bit48.MT.TotalCumulativeAmount
	     */
	    public static final String TotalCumulativeAmount = "Bit48.MT.TotalCumulativeAmount";
	    
	    /**
	     * KEY <Bit48.MT.AmountSign
	     */
	    public static final String AmountSign = "Bit48.MT.AmountSign";
	    
	    /**
	     * KEY <Bit48.MT.POSEnvironment
	     */
	    public static final String POSEnvironment = "Bit48.MT.POSEnvironment";

	    /**
	     * KEY <Bit48.MT.EstimateAuthorizationIndicator
	     */
	    public static final String EstimateAuthorizationIndicator = "Bit48.MT.EstimateAuthorizationIndicator";
	    
	    /**
	     * KEY <Bit48.MT.TransactionIdentifierRequest
	     */
	    public static final String TransactionIdentifierRequest = "Bit48.MT.TransactionIdentifierRequest";
	  }
	  
	  
	  /**
	   * This class consists bit 48.MW Mapping keys
	   */
	  public class MW {
		  
	    /**
	     * KEY <Bit48.MW.MobileWalletIdentifier
	     */
	    public static final String MobileWalletIdentifier = "Bit48.MW.MobileWalletIdentifier";
	  
	    /**
	     * KEY <Bit48.MW.MasterPassWalletIdentifier
	     */
	    public static final String MasterPassWalletIdentifier = "Bit48.MW.MasterPassWalletIdentifier";
	    
	    /**
	     * KEY <Bit48.MW.AdditionalWalletData
	     */
	    public static final String AdditionalWalletData = "Bit48.MW.AdditionalWalletData";
	  
	    /**
	     * KEY <Bit48.MW.MasterPassIncentive
	     */
	    public static final String MasterPassIncentive = "Bit48.MW.MasterPassIncentive";
	  }
	  
	  
    /**
     * This class consists bit 48.N1 Mapping keys
     */
    public class N1 {

       /**
         * KEY <Bit48.N1.RequestType
         */
        public static final String RequestType = "Bit48.N1.RequestType";
	
	  /**
     * KEY <Bit48.N1.Name
     */
    public static final String Name = "Bit48.N1.Name";

    }

	  /**
	   * This class consists bit 48.OP Mapping keys
	   */
	  public class OP {
	    /**
	     * KEY <Bit48.OP.OperatorID
	     */
	    public static final String OperatorID = "Bit48.OP.OperatorID";
	  }
	  
	  
	  /**
	   * This class consists bit 48.OS Mapping keys
	   */
	  public class OS {
	    /**
	     * KEY <Bit48.OS.OperatorIDSupervisor
	     */
	    public static final String OperatorIDSupervisor = "Bit48.OS.OperatorIDSupervisor";
	  }

    /**
         * This class consists bit 48.P1 Mapping keys
         */
    public class P1 {

    /**
         * KEY <Bit48.P1.PartialAuthorizationRequested
         */
        public static final String PartialAuthorizationRequested = "Bit48.P1.PartialAuthorizationRequested";

    }
    
	  /**
	   * This class consists bit 48.P2 Mapping keys
	   */
	  public class P2 {
	    /**
	     * KEY <Bit48.P2.DevicePumpLaneIdentifier
	     */
	    public static final String DevicePumpLaneIdentifier = "Bit48.P2.DevicePumpLaneIdentifier";
	  }
    
    
	  /**
	   * This class consists bit 48.P3 Mapping keys
	   */
	  public class P3 {
	    /**
	     * KEY <Bit48.P3.RequestType
	     */
	    public static final String RequestType = "Bit48.P3.RequestType";
	  
	    /**
	     * KEY <Bit48.P3.PINPadSerialNumber
	     */
	    public static final String PINPadSerialNumber = "Bit48.P3.PINPadSerialNumber";
	  }
	  
    /**
         * This class consists bit 48.P4 Mapping keys
         */
    public class P4 {

    /**
         * This class consists bit 48.P4.PromptData Mapping keys
         */
        public class PromptData {

      /**
             * KEY <Bit48.P4.PromptData.PromptIdentifier
             */
            public static final String PromptIdentifier = "Bit48.P4.PromptData.PromptIdentifier";

      /**
             * KEY <Bit48.P4.PromptData.PromptData
             */
            public static final String PromptData = "Bit48.P4.PromptData.PromptData";

        }

    }

    /**
     * Holds one key under Bit48.P7. Bit62.P2.Bit7 declares a field whose name starts with P7.
     * There P7 is only part of the field name, not a class, so the two keys share no path segment
     * after the bit.
     */
    public class P7 {

      /**
    		 * KEY <Bit48.P7.PartiallyApprovedTransactionAmount
    		 */
    		public static final String PartiallyApprovedTransactionAmount = "Bit48.P7.PartiallyApprovedTransactionAmount";
	
	}
	
	/**
	 * Holds one key under Bit48.P8. The value follows the same Bit48, class, field pattern as its
	 * neighbours P7 and P9.
	 */
	public class P8 {

      /**
	     * KEY <Bit48.P8.EnhancedAuthorizationRequestIndicator
	     */
	    public static final String EnhancedAuthorizationRequestIndicator = "Bit48.P8.EnhancedAuthorizationRequestIndicator";

	}
	
	/**
	 * Holds one key under Bit48.P9. Bit48.P1 through Bit48.P4 and Bit62.P1 through Bit62.P4 reuse
	 * short names in this range. Only the leading bit segment of the value separates, for example,
	 * Bit48 P-classes from Bit62 P-classes of the same name.
	 */
	public class P9 {

      /**
	     * KEY <Bit48.P9.PreAuthIndicator
	     */
	    public static final String PreAuthIndicator = "Bit48.P9.PreAuthIndicator";

	}
	
	
    /**
     * This class consists bit 48.PI Mapping keys
     */
    public class PI {

    /**
         * KEY <Bit48.PI.PaymentIndicator
         */
        public static final String PaymentIndicator = "Bit48.PI.PaymentIndicator";

    /**
         * KEY <Bit48.PI.DateOfBirth
         */
        public static final String DateOfBirth = "Bit48.PI.DateOfBirth";

    /**
         * KEY <Bit48.PI.MaskedAccountNumber
         */
        public static final String MaskedAccountNumber = "Bit48.PI.MaskedAccountNumber";

    /**
         * KEY <Bit48.PI.PartialPostalCode
         */
        public static final String PartialPostalCode = "Bit48.PI.PartialPostalCode";

    /**
         * KEY <Bit48.PI.LastName
         */
        public static final String LastName = "Bit48.PI.LastName";

    }

    /**
     * This class consists bit 48.PQ Mapping keys
     */
    public class PQ {

    /**
         * KEY <Bit48.PQ.PARRequestIndicator
         */
        public static final String PARRequestIndicator = "Bit48.PQ.PARRequestIndicator";

    }

	 /**
	  * Holds one key under Bit48.QS. The value keeps the "Bit48.QS." prefix, and the field name is
	  * the last segment.
	  */
	 public class QS {

	   /**
	     * KEY <Bit48.QS.RequestedPaymentService
	     */
	    public static final String RequestedPaymentService = "Bit48.QS.RequestedPaymentService";

	  }

	  /**
	   * This class consists bit 48.R1 Mapping keys
	   */
	  public class R1 {


       /**
         * KEY <Bit48.R1.RequestType
         */
        public static final String RequestType = "Bit48.R1.RequestType";

    /**
         * KEY <Bit48.R1.CustomerDefinedData
         */
        public static final String CustomerDefinedData = "Bit48.R1.CustomerDefinedData";
    }

	  /**
	   * This class consists bit 48.R2 Mapping keys
	   */
	  public class R2 {

    /**
         * KEY <Bit48.R2.TransactionTypeIndicator
         */
        public static final String TransactionTypeIndicator = "Bit48.R2.TransactionTypeIndicator";

    /**
    	 * KEY <Bit48.R2.RecurringIndicator
    	 */
        public static final String RecurringIndicator = "Bit48.R2.RecurringIndicator";

    /**
         * KEY <Bit48.R2.SubmissionType
         */
        public static final String SubmissionType = "Bit48.R2.SubmissionType";

    }

	  /**
	   * This class consists bit 48.R3 Mapping keys
	   */
  public class R3 {

    /**
         * KEY <Bit48.R3.ReversalReasonCode
         */
        public static final String ReversalReasonCode = "Bit48.R3.ReversalReasonCode";

    }

	  /**
	   * This class consists bit 48.R4 Mapping keys
	   */
  public class R4 {

    /**
         * KEY <Bit48.R4.RequestType
         */
        public static final String RequestType = "Bit48.R4.RequestType";

    /**
         * KEY <Bit48.R4.MerchantSpecificInformation
         */
        public static final String MerchantSpecificInformation = "Bit48.R4.MerchantSpecificInformation";

    }

	  /**
	   * This class consists bit 48.R5 Mapping keys
	   */
  public class R5 {

    /**
         * KEY <Bit48.R5.RequestStatus
         */
        public static final String RequestStatus = "Bit48.R5.RequestStatus";

    }

	  /**
	   * This class consists bit 48.R6 Mapping keys
	   */
  public class R6 {

    /**
         * KEY <Bit48.R6.MoreDataFlag
         */
        public static final String MoreDataFlag = "Bit48.R6.MoreDataFlag";

    }

    /**
     * Holds one key under Bit48.RP. This class sits after the R1 to R6 group. Its value is
     * independent of those classes, since it carries its own class segment.
     */
    public class RP {

   /**
         * KEY <Bit48.RP.RemotePaymentType
         */
        public static final String RemotePaymentType = "Bit48.RP.RemotePaymentType";

    }
    
	  /**
	   * This class consists bit 48.S1 Mapping keys
	   */
  public class S1 {

    /**
         * KEY <Bit48.S1.CardType
         */
        public static final String CardType = "Bit48.S1.CardType";

    }

	  /**
	   * This class consists bit 48.S2 Mapping keys
	   */
  public class S2 {

    /**
         * KEY <Bit48.S2.ActualResponseCode
         */
        public static final String ActualResponseCode = "Bit48.S2.ActualResponseCode";

    /**
         * KEY <Bit48.S2.AuthorizerResponseValues
         */
        public static final String AuthorizerResponseValues = "Bit48.S2.AuthorizerResponseValues";

    }

    /**
     * Holds one key under Bit48.S3. The value keeps the "Bit48.S3." prefix, like the S1 to S8
     * classes around it.
     */
    public class S3 {
    	/**
    		 * KEY <Bit48.S3.PartialRedemptionRequested
    		 */
    		public static final String PartialRedemptionRequested = "Bit48.S3.PartialRedemptionRequested";
	}

    /**
     * Holds two keys under Bit48.S4. Both values start with "Bit48.S4." and differ only in the
     * field segment.
     */
    public class S4 {

      /**
   		 * KEY <Bit48.S4.ValueOfUCAFCollectionIndicator
   		 */
   		public static final String ValueOfUCAFCollectionIndicator = "Bit48.S4.ValueOfUCAFCollectionIndicator";
	
	    /**
	     * Second key of S4. Its value repeats the S4 path and then the field name, like the key
	     * above it, so the two stay distinct only through their last segment.
	     */
	    public static final String SecureCodeResponseData = "Bit48.S4.SecureCodeResponseData";
	
	}

	  /**
	   * This class consists bit 48.S5 Mapping keys
	   */
  public class S5 {

    /**
         * KEY <Bit48.S5.SAFIndicator
         */
        public static final String SAFIndicator = "Bit48.S5.SAFIndicator";

    /**
         * KEY <Bit48.S5.DateTimeOfOriginalTransaction
         */
        public static final String DateTimeOfOriginalTransaction = "Bit48.S5.DateTimeOfOriginalTransaction";

    }

     /**
      * This class consists bit 48.S6 Mapping keys
      */
     public class S6 {
    	 
    	 /**
     	 * KEY <Bit48.S6.OriginalRetrievalReferenceNumber
     	 */
     	 public static final String OriginalRetrievalReferenceNumber = "Bit48.S6.OriginalRetrievalReferenceNumber";
     	
	 	  /**
	 	   * KEY <Bit48.S6.OriginalTransmissionDateTime
	 	   */
	 	 public static final String OriginalTransmissionDateTime = "Bit48.S6.OriginalTransmissionDateTime";
 
     }
    /**
     * Holds four keys under Bit48.S8. Each value starts with "Bit48.S8." and ends with its own
     * field name, so none of them collides with the single-field classes S3 and S4 above.
     */
    public class S8 {

    /**
         * KEY <Bit48.S8.GiftCardTypeIndicator
         */
        public static final String GiftCardTypeIndicator = "Bit48.S8.GiftCardTypeIndicator";

    /**
         * KEY <Bit48.S8.StoredValueCardTypeIndicator
         */
        public static final String StoredValueCardTypeIndicator = "Bit48.S8.StoredValueCardTypeIndicator";
    
    /**
	 * KEY <Bit48.S8.ThirdPartySVTransactionType
	 */
	public static final String ThirdPartySVTransactionType = "Bit48.S8.ThirdPartySVTransactionType";
		
	/**
	 * KEY <Bit48.S8.ThirdPartyGiftCardTransactionInformation
	 */
	public static final String ThirdPartyGiftCardTransactionInformation = "Bit48.S8.ThirdPartyGiftCardTransactionInformation";
	
}

    /**
     * Holds one key under Bit48.SF. The value keeps the "Bit48.SF." prefix.
     */
    public class SF {
	    /**
	 * KEY <Bit48.SF.ServiceFee
	 */
	public static final String ServiceFee = "Bit48.SF.ServiceFee";
	}



	  /**
	   * This class consists bit 48.T1 Mapping keys
	   */
  public class T1 {

    /**
         * KEY <Bit48.T1.TransactionStatus
         */
        public static final String TransactionStatus = "Bit48.T1.TransactionStatus";

    }
	
    /**
     * Holds one key under Bit48.T2. Bit23 and Bit48.A7 also declare fields whose names start with
     * EMVContactless. All three values differ in bit or class segment and are separate keys.
     */
    public class T2 {

      /**
		 * KEY <Bit48.T2.EMVContactlessTransactionSequenceCounter
		 */
		public static final String EMVContactlessTransactionSequenceCounter = "Bit48.T2.EMVContactlessTransactionSequenceCounter";

	 }
	 
	 /**
	  * Holds one key under Bit48.T3. The value starts with "Bit48.T3.", which keeps it apart from
	  * T1 and T2 beside it.
	  */
	 public class T3 {
      /**
	     * KEY <Bit48.T3.IncomingAcctType
	     */
	    public static final String IncomingAcctType = "Bit48.T3.IncomingAcctType";

	}
	
	/**
	 * Holds five keys under Bit48.TK. Every value starts with "Bit48.TK." and ends with its field
	 * name, in the same form as every other key in this file.
	 */
	public class TK {

      /**
     * KEY <Bit48.TK.AccountStatus
     */
    public static final String AccountStatus = "Bit48.TK.AccountStatus";

    
    /**
     * KEY <Bit48.TK.TokenAssuranceLevel
     */
    public static final String TokenAssuranceLevel = "Bit48.TK.TokenAssuranceLevel";
    
        
    /**
     * Key whose value is "Bit48.TK." followed by this field's name. It follows the same path rule
     * as the documented TK keys around it.
     */
    public static final String ConsumerDigitalPaymentTokenFlag = "Bit48.TK.ConsumerDigitalPaymentTokenFlag";
    
    /**
     * KEY <Bit48.TK.SubsequentFlag
     */
    public static final String SubsequentFlag = "Bit48.TK.SubsequentFlag";
    
    /**
     * KEY <Bit48.TK.TokenRequestorID
     */
    public static final String TokenRequestorID = "Bit48.TK.TokenRequestorID";
	}
	
          /**
           * This class consists bit 48.TR Mapping keys
           */
          public class TR {

       /**
	     * KEY <Bit48.TR.SecurityRelatedControlInfo
	     */
	    public static final String SecurityRelatedControlInfo = "Bit48.TR.SecurityRelatedControlInfo";

	}

	  /**
	   * This class consists bit 48.U1 Mapping keys
	   */
  public class U1 {

    /**
         * KEY <Bit48.U1.MerchantURL
         */
        public static final String MerchantURL = "Bit48.U1.MerchantURL";

    }

	  /**
	   * This class consists bit 48.U2 Mapping keys
	   */
  public class U2 {

    /**
         * KEY <Bit48.U2.TotalShipmentNumber
         */
        public static final String TotalShipmentNumber = "Bit48.U2.TotalShipmentNumber";

    /**
         * KEY <Bit48.U2.SequenceNumber
         */
        public static final String SequenceNumber = "Bit48.U2.SequenceNumber";

    }

	  /**
	   * This class consists bit 48.V4 Mapping keys
	   */
  public class V4 {

    /**
         * KEY <Bit48.V4.MarketSpecificDataIndicator
         */
        public static final String MarketSpecificDataIndicator = "Bit48.V4.MarketSpecificDataIndicator";

    /**
         * KEY <Bit48.V4.Duration
         */
        public static final String Duration = "Bit48.V4.Duration";

    }

	  /**
	   * This class consists bit 48.V6 Mapping keys
	   */
  public class V6 {

    /**
         * KEY <Bit48.V6.OriginalAuthorizationAmount
         */
        public static final String OriginalAuthorizationAmount = "Bit48.V6.OriginalAuthorizationAmount";

    }

	  /**
	   * This class consists bit 48.V7 Mapping keys
	   */
  public class V7 {

    /**
         * KEY <Bit48.V7.CreditAuthorizationType
         */
        public static final String CreditAuthorizationType = "Bit48.V7.CreditAuthorizationType";

    /**
         * KEY <Bit48.V7.AuthorizationType
         */
        public static final String AuthorizationType = "Bit48.V7.AuthorizationType";

    }

    /**
     * Holds one key under Bit48.VA. The value keeps the "Bit48.VA." prefix. The classes VA to VF
     * each hold a single key and differ only in their class segment.
     */
    public class VA {

    /**
         * KEY <Bit48.VA.VerifiedByVisaAuthenticationResponseData
         */
        public static final String VerifiedByVisaAuthenticationResponseData = "Bit48.VA.VerifiedByVisaAuthenticationResponseData";

    }
    
    /**
     * Holds one key under Bit48.VB. The value keeps the "Bit48.VB." prefix.
     */
    public class VB {

    /**
         * KEY <Bit48.VB.VBVResponseCode
         */
        public static final String VBVResponseCode = "Bit48.VB.VBVResponseCode";

    }

    /**
     * Holds one key under Bit48.VC. Its field name shares the EMVContactless start with keys under
     * Bit23, A7 and T2. Only the path in the value tells them apart.
     */
    public class VC {
      /**
         * KEY <Bit48.VC.EMVContactlessCardAuthResultsCode
         */
        public static final String EMVContactlessCardAuthResultsCode = "Bit48.VC.EMVContactlessCardAuthResultsCode";

    }
    
    /**
     * Holds one key under Bit48.VD. The value keeps the "Bit48.VD." prefix.
     */
    public class VD {
      /**
       * KEY <Bit48.VD.CNandVisaCardLevelResultsCode
        */
        public static final String CNandVisaCardLevelResultsCode = "Bit48.VD.CNandVisaCardLevelResultsCode";

    }
    
    /**
     * Holds one key under Bit48.VE. The value keeps the "Bit48.VE." prefix, and its field name is
     * the last segment.
     */
    public class VE {
    	/**
     	 * KEY <Bit48.VE.CNandVisaCVViCVVCAMResultsCode
    	 */
    	public static final String CNandVisaCVViCVVCAMResultsCode = "Bit48.VE.CNandVisaCVViCVVCAMResultsCode";

	}

     /**
      * Holds one key under Bit48.VF. The value keeps the "Bit48.VF." prefix.
      */
     public class VF {

       /**
     	 * KEY <Bit48.VF.VisaTokenAuthenticationVerificationValue
     	 */
     	public static final String VisaTokenAuthenticationVerificationValue = "Bit48.VF.VisaTokenAuthenticationVerificationValue";
	
	}

	  /**
	   * This class consists bit 48.VS Mapping keys
	   */
  public class VS {

    /**
         * KEY <Bit48.VS.SpendQualifiedResultCode
         */
        public static final String SpendQualifiedResultCode = "Bit48.VS.SpendQualifiedResultCode";

    }

	  /**
	   * This class consists bit 48.Z1 Mapping keys
	   */
  public class Z1 {

    /**
         * KEY <Bit48.Z1.KeyType
         */
        public static final String KeyType = "Bit48.Z1.KeyType";

    }

	  /**
	   * This class consists bit 48.Z2 Mapping keys
	   */
  public class Z2 {

    /**
     * KEY <Bit48.Z2.KeyType
     */
    public static final String KeyType = "Bit48.Z2.KeyType";

    /**
     * KEY <Bit48.Z2.StorageIndex
     */
    public static final String StorageIndex = "Bit48.Z2.StorageIndex";

    /**
     * KEY <Bit48.Z2.WorkingKeyEncryptedUnderZoneMasterKey
     */
    public static final String WorkingKeyEncryptedUnderZoneMasterKey = "Bit48.Z2.WorkingKeyEncryptedUnderZoneMasterKey";

    /**
     * KEY <Bit48.Z2.FieldSeparator
     */
    public static final String FieldSeparator = "Bit48.Z2.FieldSeparator";

    /**
     * KEY <Bit48.Z2.CheckValue
     */
    public static final String CheckValue = "Bit48.Z2.CheckValue";

    }

	  /**
	   * This class consists bit 48.Z3 Mapping keys
	   */
  public class Z3 {

    /**
         * KEY <Bit48.Z3.SecurityFormatCode
         */
        public static final String SecurityFormatCode = "Bit48.Z3.SecurityFormatCode";

    /**
         * KEY <Bit48.Z3.PINBlockFormatCode
         */
        public static final String PINBlockFormatCode = "Bit48.Z3.PINBlockFormatCode";

    /**
         * KEY <Bit48.Z3.StorageIndex
         */
        public static final String StorageIndex = "Bit48.Z3.StorageIndex";

    /**
     * KEY <Bit48.Z3.SecurityMessageCounter
     */
    public static final String SecurityMessageCounter = "Bit48.Z3.SecurityMessageCounter";

    }

	  /**
	   * This class consists bit 48.Z4 Mapping keys
	   */
  public class Z4 {

    /**
         * KEY <Bit48.Z4.SecurityFormatCode
         */
        public static final String SecurityFormatCode = "Bit48.Z4.SecurityFormatCode";

    /**
         * KEY <Bit48.Z4.StorageIndex
         */
        public static final String StorageIndex = "Bit48.Z4.StorageIndex";

    /**
     * KEY <Bit48.Z4.SecurityMessageCounter
     */
    public static final String SecurityMessageCounter = "Bit48.Z4.SecurityMessageCounter";

    }

	  /**
	   * This class consists bit 48.Z5 Mapping keys
	   */
  public class Z5 {

    /**
         * KEY <Bit48.Z5.SecurityFormatCode
         */
        public static final String SecurityFormatCode = "Bit48.Z5.SecurityFormatCode";

    /**
         * KEY <Bit48.Z5.StorageIndex
         */
        public static final String StorageIndex = "Bit48.Z5.StorageIndex";
    

    /**
     * KEY <Bit48.Z5.SecurityMessageCounter
     */
    public static final String SecurityMessageCounter = "Bit48.Z5.SecurityMessageCounter";

    }

  }

	  /**
	   * This class consists bit 49 Mapping keys
	   */
  public class Bit49 {

    /**
     * KEY <Bit49.CurrencyCode
     */
    public static final String CurrencyCode = "Bit49.CurrencyCode";

    }

	  /**
	   * This class consists bit 52 Mapping keys
	   */
  public class Bit52 {

    /**
         * KEY <Bit52.PersonalIdentificationNumber
         */
        public static final String PersonalIdentificationNumber = "Bit52.PersonalIdentificationNumber";

    }

	  /**
	   * This class consists bit 53 Mapping keys
	   */
  public class Bit53 {

    /**
         * KEY <Bit53.SecurityRelatedControlInformation
         */
        public static final String SecurityRelatedControlInformation = "Bit53.SecurityRelatedControlInformation";

    }

	  /**
	   * This class consists bit 54 Mapping keys
	   */
  public class Bit54 {

    /**
     * KEY <Bit54.AdditionalAmount
     */
    public static final String AdditionalAmount = "Bit54.AdditionalAmount";

    }

	  /**
	   * This class consists bit 55 Mapping keys
	   */
  public class Bit55 {

    /**
     * KEY <Bit55.ChipCardData
     */
    public static final String ChipCardData = "Bit55.ChipCardData";

  }


	  /**
	   * This class consists bit 60 Mapping keys
	   */
  public class Bit60 {

    /**
         * This class consists bit 60.A1 Mapping keys
         */
    public class A1 {

    /**
         * KEY <Bit60.A1.AttendedTerminalData
         */
        public static final String AttendedTerminalData = "Bit60.A1.AttendedTerminalData";

    /**
         * KEY <Bit60.A1.TerminalLocation
         */
        public static final String TerminalLocation = "Bit60.A1.TerminalLocation";

    /**
         * KEY <Bit60.A1.CardholderAttendance
         */
        public static final String CardholderAttendance = "Bit60.A1.CardholderAttendance";

    /**
         * KEY <Bit60.A1.CardPresentIndicator
         */
        public static final String CardPresentIndicator = "Bit60.A1.CardPresentIndicator";

    /**
         * KEY <Bit60.A1.CardholderActivatedTerminalInformation
         */
        public static final String CardholderActivatedTerminalInformation = "Bit60.A1.CardholderActivatedTerminalInformation";

    /**
         * KEY <Bit60.A1.TerminalEntryCapability
         */
        public static final String TerminalEntryCapability = "Bit60.A1.TerminalEntryCapability";

    /**
         * KEY <Bit60.A1.CardholderAuthenticationMethod
         */
        public static final String CardholderAuthenticationMethod = "Bit60.A1.CardholderAuthenticationMethod";

    }

    }

	  /**
	   * This class consists bit 62 Mapping keys
	   */
  public class Bit62 {

    /**
         * This class consists bit 62.AG Mapping keys
         */
    public class AG {

    /**
         * KEY <Bit62.AG.DBAName
         */
        public static final String DBAName = "Bit62.AG.DBAName";

    /**
         * KEY <Bit62.AG.SubMerchantID
         */
        public static final String SubMerchantID = "Bit62.AG.SubMerchantID";

    /**
         * KEY <Bit62.AG.Street
         */
        public static final String Street = "Bit62.AG.Street";

    /**
         * KEY <Bit62.AG.City
         */
        public static final String City = "Bit62.AG.City";

    /**
         * KEY <Bit62.AG.StateProvince
         */
        public static final String StateProvince = "Bit62.AG.StateProvince";

    /**
         * KEY <Bit62.AG.PostalCode
         */
        public static final String PostalCode = "Bit62.AG.PostalCode";

    /**
         * KEY <Bit62.AG.CountryCode
         */
        public static final String CountryCode = "Bit62.AG.CountryCode";

    /**
     * KEY <Bit62.AG.SubEntitlementNumber
     */
    public static final String SubEntitlementNumber = "Bit62.AG.SubEntitlementNumber";

    /**
     * KEY <Bit62.AG.ContactInfo
     */
    public static final String ContactInfo = "Bit62.AG.ContactInfo";

    /**
     * KEY <Bit62.AG.Email
     */
    public static final String Email = "Bit62.AG.Email";

    /**
     * KEY <Bit62.AG.SellerID
     */
    public static final String SellerID = "Bit62.AG.SellerID";

    /**
     * KEY <Bit62.AG.EligibilityFlag501c3
     */
    public static final String EligibilityFlag501c3 = "Bit62.AG.EligibilityFlag501c3";

    }

	  /**
	   * This class consists bit 62.B2 Mapping keys
	   */
  public class B2 {
    /**
     * KEY <Bit62.B2.BatchUploadType
     */
    public static final String BatchUploadType = "Bit62.B2.BatchUploadType";

    /**
     * KEY <Bit62.B2.BatchNumber
     */
    public static final String BatchNumber = "Bit62.B2.BatchNumber";

    /**
     * KEY <Bit62.B2.SalesTransactionCount
     */
    public static final String SalesTransactionCount = "Bit62.B2.SalesTransactionCount";

    /**
     * KEY <Bit62.B2.TotalSalesAmount
     */
    public static final String TotalSalesAmount = "Bit62.B2.TotalSalesAmount";

    /**
     * KEY <Bit62.B2.ReturnTransactionCount
     */
    public static final String ReturnTransactionCount = "Bit62.B2.ReturnTransactionCount";

    /**
     * KEY <Bit62.B2.TotalReturnsAmount
     */
    public static final String TotalReturnsAmount = "Bit62.B2.TotalReturnsAmount";

    }
    
    /**
     * Holds one key under Bit62.DV. The value starts with "Bit62.", not "Bit48.". It is nested one
     * level below Bit62, unlike the Bit48 classes above, which are nested below Bit48.
     */
    public class DV {
      /**
       * KEY <Bit62.DV.CAVV
         */
        public static final String CAVV = "Bit62.DV.CAVV";

    }

	  /**
	   * This class consists bit 62.H1 Mapping keys
	   */
  public class H1 {

    /**
     * KEY <Bit62.H1.JulianDay
     */
    public static final String JulianDay = "Bit62.H1.JulianDay";

    /**
     * KEY <Bit62.H1.BatchNumber
     */
    public static final String BatchNumber = "Bit62.H1.BatchNumber";

    /**
     * KEY <Bit62.H1.TransactionClass
     */
    public static final String TransactionClass = "Bit62.H1.TransactionClass";

    /**
     * KEY <Bit62.H1.SequenceNumber
     */
    public static final String SequenceNumber = "Bit62.H1.SequenceNumber";

    }

	  /**
	   * This class consists bit 62.O1 Mapping keys
	   */
  public class O1 {

    /**
         * KEY <Bit62.O1.ProviderName
         */
        public static final String ProviderName = "Bit62.O1.ProviderName";

    }

	  /**
	   * This class consists bit 62.OD Mapping keys
	   */
  public class OD {

    /**
         * KEY <Bit62.OD.SenderReferenceNumber
         */
        public static final String SenderReferenceNumber = "Bit62.OD.SenderReferenceNumber";

    /**
     * KEY <Bit62.OD.SenderName
     */
        public static final String SenderName = "Bit62.OD.SenderName";

    /**
     * KEY <Bit62.OD.RecipientName
     */
        public static final String RecipientName = "Bit62.OD.RecipientName";

    /**
     * KEY <Bit62.OD.SenderStreetAddress
     */
        public static final String SenderStreetAddress = "Bit62.OD.SenderStreetAddress";

    /**
     * KEY <Bit62.OD.SenderCity
     */
        public static final String SenderCity = "Bit62.OD.SenderCity";

    /**
     * KEY <Bit62.OD.SenderStateProvince
     */
        public static final String SenderStateProvince = "Bit62.OD.SenderStateProvince";

    /**
     * KEY <Bit62.OD.SenderZip
     */
        public static final String SenderZip = "Bit62.OD.SenderZip";

    /**
     * KEY <Bit62.OD.SenderCountry
     */
        public static final String SenderCountry = "Bit62.OD.SenderCountry";

    /**
     * KEY <Bit62.OD.SourceOfFunds
     */
        public static final String SourceOfFunds = "Bit62.OD.SourceOfFunds";

    }

	  /**
	   * This class consists bit 62.P1 Mapping keys
	   */
  public class P1 {

    /**
         * KEY <Bit62.P1.HardwareVendorIdentifier
         */
        public static final String HardwareVendorIdentifier = "Bit62.P1.HardwareVendorIdentifier";

    /**
         * KEY <Bit62.P1.SoftwareIdentifier
         */
        public static final String SoftwareIdentifier = "Bit62.P1.SoftwareIdentifier";

    /**
         * KEY <Bit62.P1.HardwareSerialNumber
         */
        public static final String HardwareSerialNumber = "Bit62.P1.HardwareSerialNumber";

    }

	  /**
	   * This class consists bit 62.P2 Mapping keys
	   */
  public class P2 {

    /**
     * This class consists bit 62.P2.Bit2 Mapping keys
     */
    public class Bit2 {

        /**
         * KEY <Bit62.P2.Bit2.P2HostProcessingPlatform
         */
            public static final String P2HostProcessingPlatform = "Bit62.P2.Bit2.P2HostProcessingPlatform";

  		}

  /**
         * This class consists bit 62.P2.Bit3 Mapping keys
         */
        public class Bit3 {

        /**
             * KEY <Bit62.P2.Bit3.P3MessageFormatSupport1
             */
            public static final String P3MessageFormatSupport1 = "Bit62.P2.Bit3.P3MessageFormatSupport1";

  }

  /**
         * This class consists bit 62.P2.Bit4 Mapping keys
         */
        public class Bit4 {

        /**
             * KEY <Bit62.P2.Bit4.P4EMVSupport
             */
            public static final String P4EMVSupport = "Bit62.P2.Bit4.P4EMVSupport";

  }

  /**
       * This class consists bit 62.P2.Bit5 Mapping keys
       */
        public class Bit5 {

        /**
           * KEY <Bit62.P2.Bit5.P5PeripheralSupport1
           */
            public static final String P5PeripheralSupport1 = "Bit62.P2.Bit5.P5PeripheralSupport1";

  }

      /**
             * This class consists bit 62.P2.Bit6 Mapping keys
             */
        public class Bit6 {

        /**
               * KEY <Bit62.P2.Bit6.P6PeripheralSupport2
               */
            public static final String P6PeripheralSupport2 = "Bit62.P2.Bit6.P6PeripheralSupport2";

  }

    /**
             * This class consists bit 62.P2.Bit7 Mapping keys
             */
        public class Bit7 {

        	/**
             * KEY <Bit62.P2.Bit7.P7CommunicationInformation1
             */
            public static final String P7CommunicationInformation1 = "Bit62.P2.Bit7.P7CommunicationInformation1";

        }

    /**
         * This class consists bit 62.P2.Bit8 Mapping keys
         */
        public class Bit8 {

        /**
       * KEY <Bit62.P2.Bit8.P8CommunicationInformation2
       */
            public static final String P8CommunicationInformation2 = "Bit62.P2.Bit8.P8CommunicationInformation2";

  }

    /**
         * This class consists bit 62.P2.Bit9 Mapping keys
         */
        public class Bit9 {

        /**
       * KEY <Bit62.P2.Bit9.P9IndustryInformation1
       */
            public static final String P9IndustryInformation1 = "Bit62.P2.Bit9.P9IndustryInformation1";

  }

    /**
         * This class consists bit 62.P2.Bit10 Mapping keys
         */
        public class Bit10 {

        /**
       * KEY <Bit62.P2.Bit10.P10IndustryInformation2
       */
            public static final String P10IndustryInformation2 = "Bit62.P2.Bit10.P10IndustryInformation2";

  }

  /**
          * This class consists bit 62.P2.Bit11 Mapping keys
          */
        public class Bit11 {

        /**
        * KEY <Bit62.P2.Bit11.P11ClassComplianceCertification
        */
            public static final String P11ClassComplianceCertification = "Bit62.P2.Bit11.P11ClassComplianceCertification";

  }

  /**
           * This class consists bit 62.P2.Bit12 Mapping keys
           */
        public class Bit12 {

          /**
         * KEY <Bit62.P2.Bit12.P12DeviceSecurityFeatures
         */
            public static final String P12DeviceSecurityFeatures = "Bit62.P2.Bit12.P12DeviceSecurityFeatures";

    }

  /**
           * This class consists bit 62.P2.Bit13 Mapping keys
           */
        public class Bit13 {

        /**
         * KEY <Bit62.P2.Bit13.P13FutureCapabilities2
         */
            public static final String P13FutureCapabilities2 = "Bit62.P2.Bit13.P13FutureCapabilities2";

  }

    }

	  /**
	   * This class consists bit 62.P3 Mapping keys
	   */
  public class P3 {

    /**
         * KEY <Bit62.P3.PrivateLabelCardProgram
         */
        public static final String PrivateLabelCardProgram = "Bit62.P3.PrivateLabelCardProgram";

    /**
         * KEY <Bit62.P3.PrivateLabelAdditionalData
         */
        public static final String PrivateLabelAdditionalData = "Bit62.P3.PrivateLabelAdditionalData";

    }
    
    /**
     * Holds three keys under Bit62.P3TD. PrivateLabelCardProgram also exists in Bit62.P3. Its
     * values are "Bit62.P3.PrivateLabelCardProgram" and "Bit62.P3TD.PrivateLabelCardProgram",
     * which are distinct keys. "Bit62.P3" without a dot is a leading substring of every key in
     * both classes. "Bit62.P3TD.CreditPlan".startsWith("Bit62.P3") is true, while
     * startsWith("Bit62.P3.") is false. Any grouping of keys by class prefix has to include the
     * trailing dot to keep the two classes apart.
     */
    public class P3TD {
      /**
         * KEY <Bit62.P3TD.PrivateLabelCardProgram
         */
        public static final String PrivateLabelCardProgram = "Bit62.P3TD.PrivateLabelCardProgram";
		  
    	/**
	     * KEY <Bit62.P3TD.CreditPlan
	     */
	    public static final String CreditPlan = "Bit62.P3TD.CreditPlan";

	    /**
	     * KEY <Bit62.P3TD.InvoiceNumber
	     */
	    public static final String InvoiceNumber = "Bit62.P3TD.InvoiceNumber";
    }

	  /**
	   * This class consists bit 62.P4 Mapping keys
	   */
  public class P4 {

    /**
         * KEY <Bit62.P4.PANMethodology
         */
        public static final String PANMethodology = "Bit62.P4.PANMethodology";

    /**
         * KEY <Bit62.P4.EncryptionPayload
         */
        public static final String EncryptionPayload = "Bit62.P4.EncryptionPayload";

    }
	  
	  /**
	   * This class consists bit 62.P4Semtek Mapping keys
	   */
  public class P4Semtek {

    /**
         * KEY <Bit62.P4Semtek.PANMethodology
         */
        public static final String PANMethodology = "Bit62.P4Semtek.PANMethodology";

    /**
         * KEY <Bit62.P4Semtek.SemtekEParms
         */
        public static final String SemtekEParms = "Bit62.P4Semtek.SemtekEParms";

    }
    
	  /**
	   * This class consists bit 62.P4Ingenico Mapping keys
	   */
  public class P4Ingenico {

    /**
         * KEY <Bit62.P4Ingenico.PANMethodology
         */
        public static final String PANMethodology = "Bit62.P4Ingenico.PANMethodology";

    /**
         * KEY <Bit62.P4Ingenico.MethodologyID
         */
        public static final String MethodologyID = "Bit62.P4Ingenico.MethodologyID";
        
    /**
         * KEY <Bit62.P4Ingenico.KeySerialNumber
         */
        public static final String KeySerialNumber = "Bit62.P4Ingenico.KeySerialNumber";
        
    /**
         * KEY <Bit62.P4Ingenico.KSNExtension
         */
        public static final String KSNExtension = "Bit62.P4Ingenico.KSNExtension";
        
    /**
         * KEY <Bit62.P4Ingenico.EncryptedCardData
         */
        public static final String EncryptedCardData = "Bit62.P4Ingenico.EncryptedCardData";

    }
    
    /**
     * Holds five keys under this P4-prefixed class of Bit62. PANMethodology, MethodologyID and
     * KeySerialNumber also appear in the other P4-prefixed classes of Bit62. The values differ
     * only in the class segment. Statically importing two of these classes' fields into one file
     * makes an unqualified shared name ambiguous, and javac rejects it.
     */
    public class P4Magtek {

   /**
         * KEY <Bit62.P4Magtek.PANMethodology
         */
        public static final String PANMethodology = "Bit62.P4Magtek.PANMethodology";

    /**
         * KEY <Bit62.P4Magtek.MethodologyID
         */
        public static final String MethodologyID = "Bit62.P4Magtek.MethodologyID";
        
    /**
         * KEY <Bit62.P4Magtek.EncryptedFlag
         */
        public static final String EncryptedFlag = "Bit62.P4Magtek.EncryptedFlag";
        
    /**
         * KEY <Bit62.P4Magtek.KeySerialNumber
         */
        public static final String KeySerialNumber = "Bit62.P4Magtek.KeySerialNumber";
        
    /**
         * KEY <Bit62.P4Magtek.EncryptedBlock
         */
        public static final String EncryptedBlock = "Bit62.P4Magtek.EncryptedBlock";

    }
    
	  /**
	   * This class consists bit 62.PL Mapping keys
	   */
  public class PL {

    /**
         * KEY <Bit62.PL.GenPrvLblOrCrdDta
         */
        public static final String GenPrvLblOrCrdDta = "Bit62.PL.GenPrvLblOrCrdDta";

    /**
         * KEY <Bit62.PL.PlanType
         */
        public static final String PlanType = "Bit62.PL.PlanType";

    /**
         * KEY <Bit62.PL.StoreNumber
         */
        public static final String StoreNumber = "Bit62.PL.StoreNumber";

    /**
         * KEY <Bit62.PL.RegisterNumber
         */
        public static final String RegisterNumber = "Bit62.PL.RegisterNumber";

    /**
         * KEY <Bit62.PL.PaymentSource
         */
        public static final String PaymentSource = "Bit62.PL.PaymentSource";

    /**
         * KEY <Bit62.PL.PaymentType
         */
        public static final String PaymentType = "Bit62.PL.PaymentType";

    /**
     * KEY <Bit62.PL.AccountType
     */
    public static final String AccountType = "Bit62.PL.AccountType";

    /**
     * KEY <Bit62.PL.AmountType
     */
    public static final String AmountType = "Bit62.PL.AmountType";

    /**
     * KEY <Bit62.PL.CurrencyCode
     */
    public static final String CurrencyCode = "Bit62.PL.CurrencyCode";

    /**
     * KEY <Bit62.PL.AmountSign
     */
    public static final String AmountSign = "Bit62.PL.AmountSign";

    /**
     * KEY <Bit62.PL.NumberOfGiftCards
     */
    public static final String NumberOfGiftCards = "Bit62.PL.NumberOfGiftCards";

    /**
	 * KEY <Bit62.PL.AmountOfGiftCards
	 */
    public static final String AmountOfGiftCards = "Bit62.PL.AmountOfGiftCards";
    
    /**
	 * KEY <Bit62.PL.ActivityFlags
	 */
	public static final String ActivityFlags = "Bit62.PL.ActivityFlags";
	
	/**
	 * KEY <Bit62.PL.Department
	 */
    public static final String Department = "Bit62.PL.Department";
    
    /**
	 * KEY <Bit62.PL.NumGiftCardsFlag
	 */
    public static final String NumGiftCardsFlag = "Bit62.PL.NumGiftCardsFlag";
    
    /**
	 * KEY <Bit62.PL.CurrentDateTime
	 */
    public static final String CurrentDateTime = "Bit62.PL.CurrentDateTime";
    
    /**
     * KEY <Bit62.PL.SystemTraceNumber
     */
    public static final String SystemTraceNumber = "Bit62.PL.SystemTraceNumber";
    
    /**
	 * KEY <Bit62.PL.StoreData
	 */
    public static final String StoreData = "Bit62.PL.StoreData";

    }

	  /**
	   * This class consists bit 62.T1 Mapping keys
	   */
  public class T1 {

    /**
         * KEY <Bit62.T1.ApplicationName
         */
        public static final String ApplicationName = "Bit62.T1.ApplicationName";

    /**
         * KEY <Bit62.T1.ReleaseDate
         */
        public static final String ReleaseDate = "Bit62.T1.ReleaseDate";

    /**
     * KEY <Bit62.T1.EPROMVersionNumber
     */
    public static final String EPROMVersionNumber = "Bit62.T1.EPROMVersionNumber";

    }

	  /**
	   * This class consists bit 62.ZD Mapping keys
	   */
  public class ZD {

    /**
     * This class consists bit 62.ZD.Bit1 Mapping keys
     */
        public class Bit1 {

        /**
       * KEY <Bit62.ZD.Bit1.P2HostToHostEncryption
       */
            public static final String P2HostToHostEncryption = "Bit62.ZD.Bit1.P2HostToHostEncryption";

        }

    }

    }

	  /**
	   * This class consists bit 63 Mapping keys
	   */
  public class Bit63 {
    /**
         * This class consists bit 63.A1 Mapping keys
         */
    public class A1 {

    /**
         * KEY <Bit63.A1.ExtraChargesAmount
         */
        public static final String ExtraChargesAmount = "Bit63.A1.ExtraChargesAmount";

    /**
         * KEY <Bit63.A1.RentalAgreementNumber
         */
        public static final String RentalAgreementNumber = "Bit63.A1.RentalAgreementNumber";

    /**
         * KEY <Bit63.A1.RentalCity
         */
        public static final String RentalCity = "Bit63.A1.RentalCity";

    /**
         * KEY <Bit63.A1.RentalStateCode
         */
        public static final String RentalStateCode = "Bit63.A1.RentalStateCode";

    /**
         * KEY <Bit63.A1.RentalDate
         */
        public static final String RentalDate = "Bit63.A1.RentalDate";

    /**
         * KEY <Bit63.A1.RentalTime
         */
        public static final String RentalTime = "Bit63.A1.RentalTime";

    /**
         * KEY <Bit63.A1.ReturnCity
         */
        public static final String ReturnCity = "Bit63.A1.ReturnCity";

    /**
         * KEY <Bit63.A1.ReturnStateCode
         */
        public static final String ReturnStateCode = "Bit63.A1.ReturnStateCode";

    /**
         * KEY <Bit63.A1.ReturnDate
         */
        public static final String ReturnDate = "Bit63.A1.ReturnDate";

    /**
         * KEY <Bit63.A1.ReturnTime
         */
        public static final String ReturnTime = "Bit63.A1.ReturnTime";

    /**
     * KEY <Bit63.A1.RenterName
     */
    public static final String RenterName = "Bit63.A1.RenterName";

    /**
     * KEY <Bit63.A1.ExtraChargesReasons
     */
    public static final String ExtraChargesReasons = "Bit63.A1.ExtraChargesReasons";

    }

    /**
         * This class consists bit 63.A2 Mapping keys
         */
    public class A2 {

    /**
         * KEY <Bit63.A2.RentalRate
         */
        public static final String RentalRate = "Bit63.A2.RentalRate";

    /**
         * KEY <Bit63.A2.RentalCountry
         */
        public static final String RentalCountry = "Bit63.A2.RentalCountry";

    /**
         * KEY <Bit63.A2.RentalClassID
         */
        public static final String RentalClassID = "Bit63.A2.RentalClassID";

    /**
         * KEY <Bit63.A2.NoShowIndicator
         */
        public static final String NoShowIndicator = "Bit63.A2.NoShowIndicator";

    /**
         * KEY <Bit63.A2.ReturnCountry
         */
        public static final String ReturnCountry = "Bit63.A2.ReturnCountry";

    /**
         * KEY <Bit63.A2.ReturnLocationID
         */
        public static final String ReturnLocationID = "Bit63.A2.ReturnLocationID";

    /**
         * KEY <Bit63.A2.OneWayDropOffCharges
         */
        public static final String OneWayDropOffCharges = "Bit63.A2.OneWayDropOffCharges";

    }

    /**
         * This class consists bit 63.D1 Mapping keys
         */
    public class D1 {

    /**
         * KEY <Bit63.D1.ItemProductCode
         */
        public static final String ItemProductCode = "Bit63.D1.ItemProductCode";

    /**
         * KEY <Bit63.D1.ItemDescription
         */
        public static final String ItemDescription = "Bit63.D1.ItemDescription";

    /**
         * KEY <Bit63.D1.ItemQuantity
         */
        public static final String ItemQuantity = "Bit63.D1.ItemQuantity";

    /**
         * KEY <Bit63.D1.ItemBulkUnitOfMeasure
         */
        public static final String ItemBulkUnitOfMeasure = "Bit63.D1.ItemBulkUnitOfMeasure";

    /**
         * KEY <Bit63.D1.ItemDebitCreditIndicator
         */
        public static final String ItemDebitCreditIndicator = "Bit63.D1.ItemDebitCreditIndicator";

    /**
         * KEY <Bit63.D1.ItemNetGrossIndicator
         */
        public static final String ItemNetGrossIndicator = "Bit63.D1.ItemNetGrossIndicator";

    /**
         * KEY <Bit63.D1.ItemExtendedAmount
         */
        public static final String ItemExtendedAmount = "Bit63.D1.ItemExtendedAmount";

    }

    /**
         * This class consists bit 63.D2 Mapping keys
         */
    public class D2 {

    /**
         * KEY <Bit63.D2.ItemUnitCost
         */
        public static final String ItemUnitCost = "Bit63.D2.ItemUnitCost";

    }

    /**
         * This class consists bit 63.D3 Mapping keys
         */
    public class D3 {

    /**
         * KEY <Bit63.D3.ItemDiscountAmount
         */
        public static final String ItemDiscountAmount = "Bit63.D3.ItemDiscountAmount";

    }

    /**
         * This class consists bit 63.D4 Mapping keys
         */
    public class D4 {

    /**
         * KEY <Bit63.D4.ItemLocalTaxAmount
         */
        public static final String ItemLocalTaxAmount = "Bit63.D4.ItemLocalTaxAmount";

    }

    /**
         * This class consists bit 63.D5 Mapping keys
         */
    public class D5 {

    /**
         * KEY <Bit63.D5.ItemCommodityCode
         */
        public static final String ItemCommodityCode = "Bit63.D5.ItemCommodityCode";

    }

    /**
         * This class consists bit 63.D6 Mapping keys
         */
    public class D6 {

    /**
         * KEY <Bit63.D6.TotalTaxAmount
         */
        public static final String TotalTaxAmount = "Bit63.D6.TotalTaxAmount";

    /**
         * This class consists bit 63.D6.ItemTaxData Mapping keys
         **/
        public class ItemTaxData {

      /**
           * KEY <Bit63.D6.ItemTaxData.ItemizedTaxTypeIdentifier
           */
                public static final String ItemizedTaxTypeIdentifier = "Bit63.D6.ItemTaxData.ItemizedTaxTypeIdentifier";

      /**
           * KEY <Bit63.D6.ItemTaxData.ItemizedTaxAmount
           */
                public static final String ItemizedTaxAmount = "Bit63.D6.ItemTaxData.ItemizedTaxAmount";

          }

    }


    /**
         * This class consists bit 63.D7 Mapping keys
         */
    public class D7 {

    /**
         * KEY <Bit63.D7.InvoiceDiscountTreatment
         */
        public static final String InvoiceDiscountTreatment = "Bit63.D7.InvoiceDiscountTreatment";

    /**
         * KEY <Bit63.D7.TaxTreatment
         */
        public static final String TaxTreatment = "Bit63.D7.TaxTreatment";

    /**
         * KEY <Bit63.D7.DiscountAmountSign
         */
        public static final String DiscountAmountSign = "Bit63.D7.DiscountAmountSign";

    /**
         * KEY <Bit63.D7.FreightAmountSign
         */
        public static final String FreightAmountSign = "Bit63.D7.FreightAmountSign";

    /**
         * KEY <Bit63.D7.DutyAmountSign
         */
        public static final String DutyAmountSign = "Bit63.D7.DutyAmountSign";

    /**
         * KEY <Bit63.D7.VATTaxAmountSignOrderLevel
         */
        public static final String VATTaxAmountSignOrderLevel = "Bit63.D7.VATTaxAmountSignOrderLevel";

    /**
         * KEY <Bit63.D7.LineItemLevelDiscountTreatmentCode
         */
        public static final String LineItemLevelDiscountTreatmentCode = "Bit63.D7.LineItemLevelDiscountTreatmentCode";

    /**
         * KEY <Bit63.D7.LineItemDetailIndicator
         */
        public static final String LineItemDetailIndicator = "Bit63.D7.LineItemDetailIndicator";

    }

    /**
         * This class consists bit 63.D8 Mapping keys
         */
    public class D8 {

    /**
         * KEY <Bit63.D8.UniqueVATInvoiceReferenceNumber
         */
        public static final String UniqueVATInvoiceReferenceNumber = "Bit63.D8.UniqueVATInvoiceReferenceNumber";

    /**
         * KEY <Bit63.D8.VATTaxAmountForFreightAndShipping
         */
        public static final String VATTaxAmountForFreightAndShipping = "Bit63.D8.VATTaxAmountForFreightAndShipping";

    /**
         * KEY <Bit63.D8.VATTaxRateForFreightAndShipping
         */
        public static final String VATTaxRateForFreightAndShipping = "Bit63.D8.VATTaxRateForFreightAndShipping";

    /**
         * KEY <Bit63.D8.VATTaxAmountForLineItems
         */
        public static final String VATTaxAmountForLineItems = "Bit63.D8.VATTaxAmountForLineItems";

    /**
         * KEY <Bit63.D8.VATTaxRateForLineItems
         */
        public static final String VATTaxRateForLineItems = "Bit63.D8.VATTaxRateForLineItems";

    }

    /**
         * This class consists bit 63.E1 Mapping keys
         */
    public class E1 {

    /**
         * KEY <Bit63.E1.OrderNumber
         */
        public static final String OrderNumber = "Bit63.E1.OrderNumber";

    /**
         * KEY <Bit63.E1.ECommerceIndicator
         */
        public static final String ECommerceIndicator = "Bit63.E1.ECommerceIndicator";

    /**
     * KEY <Bit63.E1.SecurityIndicator
     */
    public static final String SecurityIndicator = "Bit63.E1.SecurityIndicator";

    /**
     * KEY <Bit63.E1.ElectronicCommerceGoodsIndicator
     */
    public static final String ElectronicCommerceGoodsIndicator = "Bit63.E1.ElectronicCommerceGoodsIndicator";

    }

    /**
         * This class consists bit 63.L1 Mapping keys
         */
    public class L1 {

    /**
         * KEY <Bit63.L1.FolioNumber
         */
        public static final String FolioNumber = "Bit63.L1.FolioNumber";

    /**
         * KEY <Bit63.L1.ChargeDescription
         */
        public static final String ChargeDescription = "Bit63.L1.ChargeDescription";

    /**
         * KEY <Bit63.L1.ArrivalDate
         */
        public static final String ArrivalDate = "Bit63.L1.ArrivalDate";

    /**
         * KEY <Bit63.L1.DepartureDate
         */
        public static final String DepartureDate = "Bit63.L1.DepartureDate";

    /**
         * KEY <Bit63.L1.SaleCode
         */
        public static final String SaleCode = "Bit63.L1.SaleCode";

    /**
         * KEY <Bit63.L1.ExtraChargesReasons
         */
        public static final String ExtraChargesReasons = "Bit63.L1.ExtraChargesReasons";

    /**
         * KEY <Bit63.L1.ExtraChargesAmount
         */
        public static final String ExtraChargesAmount = "Bit63.L1.ExtraChargesAmount";

    }

    /**
         * This class consists bit 63.L2 Mapping keys
         */
    public class L2 {

    /**
         * KEY <Bit63.L2.RenterName
         */
        public static final String RenterName = "Bit63.L2.RenterName";

    /**
         * KEY <Bit63.L2.LodgingPlan
         */
        public static final String LodgingPlan = "Bit63.L2.LodgingPlan";

    /**
         * KEY <Bit63.L2.RoomRate
         */
        public static final String RoomRate = "Bit63.L2.RoomRate";

    /**
         * KEY <Bit63.L2.NoOfNightsRoomRate1
         */
        public static final String NoOfNightsRoomRate1 = "Bit63.L2.NoOfNightsRoomRate1";

    /**
         * KEY <Bit63.L2.RoomRate2
         */
        public static final String RoomRate2 = "Bit63.L2.RoomRate2";

    /**
         * KEY <Bit63.L2.NoOfNightsRoomRate2
         */
        public static final String NoOfNightsRoomRate2 = "Bit63.L2.NoOfNightsRoomRate2";

    /**
         * KEY <Bit63.L2.RoomRate3
         */
        public static final String RoomRate3 = "Bit63.L2.RoomRate3";

    /**
         * KEY <Bit63.L2.NoOfNightsRoomRate3
         */
        public static final String NoOfNightsRoomRate3 = "Bit63.L2.NoOfNightsRoomRate3";

    /**
         * KEY <Bit63.L2.RoomTax
         */
        public static final String RoomTax = "Bit63.L2.RoomTax";

    /**
         * KEY <Bit63.L2.TaxAmount
         */
        public static final String TaxAmount = "Bit63.L2.TaxAmount";

    /**
     * KEY <Bit63.L2.PrepaidExpense
     */
    public static final String PrepaidExpense = "Bit63.L2.PrepaidExpense";

    /**
     * KEY <Bit63.L2.FolioCashAdvances
     */
    public static final String FolioCashAdvances = "Bit63.L2.FolioCashAdvances";

    /**
     * KEY <Bit63.L2.PostCheckOutChargesAmt
     */
    public static final String PostCheckOutChargesAmt = "Bit63.L2.PostCheckOutChargesAmt";

    /**
     * KEY <Bit63.L2.RestaurantRoomServiceChargesAmt
     */
    public static final String RestaurantRoomServiceChargesAmt = "Bit63.L2.RestaurantRoomServiceChargesAmt";

    /**
     * KEY <Bit63.L2.GiftShopChargesAmt
     */
    public static final String GiftShopChargesAmt = "Bit63.L2.GiftShopChargesAmt";

    /**
     * KEY <Bit63.L2.MiniBarChargesAmt
     */
    public static final String MiniBarChargesAmt = "Bit63.L2.MiniBarChargesAmt";

    /**
     * KEY <Bit63.L2.PhoneChargesAmt
     */
    public static final String PhoneChargesAmt = "Bit63.L2.PhoneChargesAmt";

    /**
     * KEY <Bit63.L2.LaundryChargesAmt
     */
    public static final String LaundryChargesAmt = "Bit63.L2.LaundryChargesAmt";

    /**
     * KEY <Bit63.L2.HealthClubChargesAmt
     */
    public static final String HealthClubChargesAmt = "Bit63.L2.HealthClubChargesAmt";

    /**
     * KEY <Bit63.L2.LoungeBarChargesAmt
     */
    public static final String LoungeBarChargesAmt = "Bit63.L2.LoungeBarChargesAmt";

    /**
     * KEY <Bit63.L2.MovieChargesAmt
     */
    public static final String MovieChargesAmt = "Bit63.L2.MovieChargesAmt";

    /**
     * KEY <Bit63.L2.ValetParkingChargesAmt
     */
    public static final String ValetParkingChargesAmt = "Bit63.L2.ValetParkingChargesAmt";

    /**
     * KEY <Bit63.L2.BusinessCenterChargesAmt
     */
    public static final String BusinessCenterChargesAmt = "Bit63.L2.BusinessCenterChargesAmt";

    /**
     * KEY <Bit63.L2.NonRoomChargesAmt
     */
    public static final String NonRoomChargesAmt = "Bit63.L2.NonRoomChargesAmt";

    /**
     * KEY <Bit63.L2.OtherServicesCode1
     */
    public static final String OtherServicesCode1 = "Bit63.L2.OtherServicesCode1";

    /**
     * KEY <Bit63.L2.OtherServicesAmt1
     */
    public static final String OtherServicesAmt1 = "Bit63.L2.OtherServicesAmt1";

    /**
     * KEY <Bit63.L2.OtherServicesCode2
     */
    public static final String OtherServicesCode2 = "Bit63.L2.OtherServicesCode2";

    /**
     * KEY <Bit63.L2.OtherServicesAmt2
     */
    public static final String OtherServicesAmt2 = "Bit63.L2.OtherServicesAmt2";

    /**
     * KEY <Bit63.L2.OtherServicesCode3
     */
    public static final String OtherServicesCode3 = "Bit63.L2.OtherServicesCode3";

    /**
     * KEY <Bit63.L2.OtherServicesAmt3
     */
    public static final String OtherServicesAmt3 = "Bit63.L2.OtherServicesAmt3";

    /**
     * KEY <Bit63.L2.OtherServicesCode4
     */
    public static final String OtherServicesCode4 = "Bit63.L2.OtherServicesCode4";

    /**
     * KEY <Bit63.L2.OtherServicesAmt4
     */
    public static final String OtherServicesAmt4 = "Bit63.L2.OtherServicesAmt4";

    /**
     * KEY <Bit63.L2.OtherServicesCode5
     */
    public static final String OtherServicesCode5 = "Bit63.L2.OtherServicesCode5";

    /**
     * KEY <Bit63.L2.OtherServicesAmt5
     */
    public static final String OtherServicesAmt5 = "Bit63.L2.OtherServicesAmt5";

    /**
     * KEY <Bit63.L2.OtherServicesCode6
     */
    public static final String OtherServicesCode6 = "Bit63.L2.OtherServicesCode6";

    /**
     * KEY <Bit63.L2.OtherServicesAmt6
     */
    public static final String OtherServicesAmt6 = "Bit63.L2.OtherServicesAmt6";

    }

    /**
         * This class consists bit 63.L3 Mapping keys
         */
    public class L3 {

    /**
         * KEY <Bit63.L3.RequestorName
         */
        public static final String RequestorName = "Bit63.L3.RequestorName";

    /**
         * KEY <Bit63.L3.CustomerVATRegistrationNumber
         */
        public static final String CustomerVATRegistrationNumber = "Bit63.L3.CustomerVATRegistrationNumber";

    /**
         * KEY <Bit63.L3.MerchantVATRegistrationNumber
         */
        public static final String MerchantVATRegistrationNumber = "Bit63.L3.MerchantVATRegistrationNumber";

    /**
         * KEY <Bit63.L3.PSTTaxRegistrationNumber
         */
        public static final String PSTTaxRegistrationNumber = "Bit63.L3.PSTTaxRegistrationNumber";

    /**
         * KEY <Bit63.L3.LocalTaxRate
         */
        public static final String LocalTaxRate = "Bit63.L3.LocalTaxRate";

    /**
     * KEY <Bit63.L3.NationalTax
     */
    public static final String NationalTax = "Bit63.L3.NationalTax";

    }

    /**
         * This class consists bit 63.M1 Mapping keys
         */
    public class M1 {

    /**
         * KEY <Bit63.M1.OrderNumber
         */
        public static final String OrderNumber = "Bit63.M1.OrderNumber";

    /**
         * KEY <Bit63.M1.TypeIndicator
         */
        public static final String TypeIndicator = "Bit63.M1.TypeIndicator";

    }

    /**
         * This class consists bit 63.P1 Mapping keys
         */
    public class P1 {

    /**
         * KEY <Bit63.P1.ProductCode1
         */
        public static final String ProductCode1 = "Bit63.P1.ProductCode1";

    /**
         * KEY <Bit63.P1.ProductCode2
         */
        public static final String ProductCode2 = "Bit63.P1.ProductCode2";

    /**
         * KEY <Bit63.P1.ProductCode3
         */
        public static final String ProductCode3 = "Bit63.P1.ProductCode3";

    /**
         * KEY <Bit63.P1.DollarAmount1
         */
        public static final String DollarAmount1 = "Bit63.P1.DollarAmount1";

    /**
         * KEY <Bit63.P1.DollarAmount2
         */
        public static final String DollarAmount2 = "Bit63.P1.DollarAmount2";

    /**
         * KEY <Bit63.P1.DollarAmount3
         */
        public static final String DollarAmount3 = "Bit63.P1.DollarAmount3";

    /**
         * KEY <Bit63.P1.FuelUnitPrice
         */
        public static final String FuelUnitPrice = "Bit63.P1.FuelUnitPrice";

    /**
     * KEY <Bit63.P1.FuelGallons
     */
    public static final String FuelGallons = "Bit63.P1.FuelGallons";

    /**
     * KEY <Bit63.P1.FuelFullServiceIndicator
     */
    public static final String FuelFullServiceIndicator = "Bit63.P1.FuelFullServiceIndicator";

    }

    /**
         * This class consists bit 63.P2 Mapping keys
         */
    public class P2 {

    /**
         * KEY <Bit63.P2.NumberOfProducts
         */
        public static final String NumberOfProducts = "Bit63.P2.NumberOfProducts";

    /**
         * This class consists bit 63.P2.ProductInformation Mapping keys
         */
        public class ProductInformation {

      /**
           * KEY <Bit63.P2.ProductInformation.ProductCode
           */
                public static final String ProductCode = "Bit63.P2.ProductInformation.ProductCode";

      /**
           * KEY <Bit63.P2.ProductInformation.ProductAmount
           */
                public static final String ProductAmount = "Bit63.P2.ProductInformation.ProductAmount";

      /**
           * KEY <Bit63.P2.ProductInformation.UnitPrice
           */
                public static final String UnitPrice = "Bit63.P2.ProductInformation.UnitPrice";

      /**
           * KEY <Bit63.P2.ProductInformation.Quantity
           */
                public static final String Quantity = "Bit63.P2.ProductInformation.Quantity";

      /**
           * KEY <Bit63.P2.ProductInformation.UnitOfMeasure
           */
                public static final String UnitOfMeasure = "Bit63.P2.ProductInformation.UnitOfMeasure";

          }

    }

    /**
         * This class consists bit 63.P3 Mapping keys
         */
    public class P3 {

    /**
         * KEY <Bit63.P3.FuelServiceType
         */
        public static final String FuelServiceType = "Bit63.P3.FuelServiceType";

    /**
         * KEY <Bit63.P3.NumberOfProducts
         */
        public static final String NumberOfProducts = "Bit63.P3.NumberOfProducts";

    /**
         * This class consists bit 63.P3.ProductInformation Mapping keys
         */
        public class ProductInformation {

      /**
           * KEY <Bit63.P3.ProductInformation.ProductCode
           */
                public static final String ProductCode = "Bit63.P3.ProductInformation.ProductCode";

      /**
           * KEY <Bit63.P3.ProductInformation.TaxAmount
           */
                public static final String TaxAmount = "Bit63.P3.ProductInformation.TaxAmount";

      /**
           * KEY <Bit63.P3.ProductInformation.DiscountAmount
           */
                public static final String DiscountAmount = "Bit63.P3.ProductInformation.DiscountAmount";

      /**
           * KEY <Bit63.P3.ProductInformation.MiscellaneousTaxAmount
           */
                public static final String MiscellaneousTaxAmount = "Bit63.P3.ProductInformation.MiscellaneousTaxAmount";

      /**
           * KEY <Bit63.P3.ProductInformation.MiscellaneousTaxExemptionFlag
           */
                public static final String MiscellaneousTaxExemptionFlag = "Bit63.P3.ProductInformation.MiscellaneousTaxExemptionFlag";

      /**
           * KEY <Bit63.P3.ProductInformation.VATTaxRate
           */
                public static final String VATTaxRate = "Bit63.P3.ProductInformation.VATTaxRate";

              }

          }

	  /**
	   * This class consists bit 63.R1 Mapping keys
	   */
          public class R1 {

      /**
         * KEY <Bit63.R1.ReferenceCode
         */
        public static final String ReferenceCode = "Bit63.R1.ReferenceCode";

    /**
         * KEY <Bit63.R1.TipAmount
         */
        public static final String TipAmount = "Bit63.R1.TipAmount";

    /**
         * KEY <Bit63.R1.ServerNumber
         */
        public static final String ServerNumber = "Bit63.R1.ServerNumber";

    /**
         * KEY <Bit63.R1.TaxAmount
         */
        public static final String TaxAmount = "Bit63.R1.TaxAmount";

    }

	  /**
	   * This class consists bit 63.R2 Mapping keys
	   */
          public class R2 {

      /**
         * KEY <Bit63.R2.InvoiceNumber
         */
        public static final String InvoiceNumber = "Bit63.R2.InvoiceNumber";

    /**
         * KEY <Bit63.R2.TranInformation
         */
        public static final String TranInformation = "Bit63.R2.TranInformation";

    }

	  /**
	   * This class consists bit 63.SV Mapping keys
	   */
     public class SV {

	         /**
	          * KEY <Bit63.SV.ExternalTransactionIdentifier
	          */
	         public static final String ExternalTransactionIdentifier = "Bit63.SV.ExternalTransactionIdentifier";

	         /**
	          * KEY <Bit63.SV.EmployeeNumber
	          */
	         public static final String EmployeeNumber = "Bit63.SV.EmployeeNumber";

	        /**
	          * KEY <Bit63.SV.CashOutIndicator
	          */
	          public static final String CashOutIndicator = "Bit63.SV.CashOutIndicator";

	       /**
	          * KEY <Bit63.SV.SequenceNumberOfCardBeingUsed
	          */
	          public static final String SequenceNumberOfCardBeingUsed = "Bit63.SV.SequenceNumberOfCardBeingUsed";

	       /**
	          * KEY <Bit63.SV.TotalNumberOfCardsBeingIssued
	          */
	          public static final String TotalNumberOfCardsBeingIssued = "Bit63.SV.TotalNumberOfCardsBeingIssued";

	        }
	/**
	   * This class consists bit 63.SV1 Mapping keys
	   */
   public class SV1 {

   /**
        * KEY <Bit63.SV1.ExternalTransactionIdentifier
        */
       public static final String ExternalTransactionIdentifier = "Bit63.SV1.ExternalTransactionIdentifier";

       /**
        * KEY <Bit63.SV1.EmployeeNumber
        */
       public static final String EmployeeNumber = "Bit63.SV1.EmployeeNumber";

      /**
        * KEY <Bit63.SV1.CashOutIndicator
        */
        public static final String CashOutIndicator = "Bit63.SV1.CashOutIndicator";

      /**
        * KEY <Bit63.SV1.TotalCardsActivatedInBlock
        */
        public static final String TotalCardsActivatedInBlock = "Bit63.SV1.TotalCardsActivatedInBlock";

      }

   }

	  /**
	   * This class consists bit 70 Mapping keys
	   */
  public class Bit70 {

    /**
         * KEY <Bit70.NetworkManagementInformationCode
         */
        public static final String NetworkManagementInformationCode = "Bit70.NetworkManagementInformationCode";

    }

	  /**
	   * This class consists bit 71 Mapping keys
	   */
  public class Bit71 {

    /**
         * KEY <Bit71.MessageNumberSecurityMessageCounter
         */
        public static final String MessageNumberSecurityMessageCounter = "Bit71.MessageNumberSecurityMessageCounter";

    }

	  /**
	   * This class consists bit 90 Mapping keys
	   */
  public class Bit90 {

    /**
         * KEY <Bit90.OriginalMessageType
         */
        public static final String OriginalMessageType = "Bit90.OriginalMessageType";

    /**
         * KEY <Bit90.OriginalTraceNumber
         */
        public static final String OriginalTraceNumber = "Bit90.OriginalTraceNumber";

    /**
         * KEY <Bit90.OriginalTransmissionDateAndTime
         */
        public static final String OriginalTransmissionDateAndTime = "Bit90.OriginalTransmissionDateAndTime";

    }
  

  /**
   * The only class here whose keys do not start with "Bit". Its values start with "MessageHeader."
   * instead. Code that takes a key's first segment as a bit number gets "MessageHeader" for these
   * four keys, not a number.
   */
  public class MessageHeader {

	    /**
		 * KEY <MessageHeader.RoutingInformation
		 */
		public static final String RoutingInformation = "MessageHeader.RoutingInformation";

	    /**
		 * KEY <MessageHeader.MultitranIndicator
		 */
		public static final String MultitranIndicator = "MessageHeader.MultitranIndicator"; ;

	   /**
		 * KEY <MessageHeader.MultiBatchFlag
		 */
		public static final String MultiBatchFlag = "MessageHeader.MultiBatchFlag";

	    /**
		 * KEY <MessageHeader.MessageType
		 */
		public static final String MessageType = "MessageHeader.MessageType"; ;

	  }
}
