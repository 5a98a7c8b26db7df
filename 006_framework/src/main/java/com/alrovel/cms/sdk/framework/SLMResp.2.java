package com.alrovel.cms.sdk.framework;

// Batch holds nested record classes whose string constants name the fields of each record.
public class SLMResp
{
    /**
     * <p>
     * Batch response class
     * </p>
     * 
     * @see SLMResp
     */
    public class Batch
    {
        /**
         * <p>
         * FraudRecord1
         * </p>
         */
        public class FraudRecord1
        {
            /**
             * Every value in this file is the enclosing record class's simple name, a dot, and the
             * field's own name, so FraudRecord1.CardSecurityValue holds
             * "FraudRecord1.CardSecurityValue". The Java identifier and the string are separate,
             * and nothing checks that they agree. Renaming a field or class without editing its
             * string, or the reverse, breaks that pairing.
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
             * These are compile-time constants, so Java copies each string into every class that
             * reads it. Classes compiled against an older value keep the old string until they are
             * recompiled, even after this file changes.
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
             * The record classes here are inner, not static, classes. They may declare these
             * static fields only because each is a final String set from a literal. Before Java
             * 16, a static field that is not a constant expression, or a static method, will not
             * compile here.
             */
            public final static String NonFuelGrossAmount = "FuelRecord2.NonFuelGrossAmount";
    	    public final static String NonFuelTaxAmount = "FuelRecord2.NonFuelTaxAmount";
    	    public final static String NonFuelDiscountAmount = "FuelRecord2.NonFuelDiscountAmount";
    	    public final static String NonFuelMiscellaneousTaxAmount = "FuelRecord2.NonFuelMiscellaneousTaxAmount";
    	    public final static String MiscellaneousNonFuelTaxIndicator = "FuelRecord2.MiscellaneousNonFuelTaxIndicator";
	    /**
	     * ProductCode also appears in ShopWithPointsRecord1 and
	     * WrightExpressLineItemLevelDataRecord1. The class prefix keeps the three keys distinct
	     * even though the text after the dot is the same. If more than one is statically imported
	     * into the same file, the bare name ProductCode becomes ambiguous.
	     */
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
             * RecordType names a field inside this record, giving the key
             * "ProductRecordCrossCurrency.RecordType". The record itself is identified only by the
             * part before the dot, as in every other value here.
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
            public final static String Duration = "LodgingRecord1.Duration";
            /**
             * NoShowIndicator and ExtraCharges also exist in VehicleRentalRecord2 under that
             * class's prefix. Lodging keys and vehicle rental keys with these names are therefore
             * different strings.
             */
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
	    public final static String AmericanExpressFolioNumber = "LodgingRecord1.AmericanExpressFolioNumber";
	    /**
	     * The first rate's night count is spelled NumberOfNightsAtRoomRate1 here, while
	     * LodgingRecord2 uses NumberNightsRoomRate2 and NumberNightsRoomRate3. Strings compare by
	     * exact characters, so respelling any of these to match the others yields a different key.
	     */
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
             * RenterName is also declared in VehicleRentalRecord1. The two keys are distinct
             * strings despite the shared field name, because each carries its own class prefix.
             */
            public final static String RenterName = "LodgingRecord2.RenterName";
            /**
             * RoomRate2 and RoomRate3 continue the series that RoomRate starts in LodgingRecord1,
             * but they sit under the "LodgingRecord2." prefix. Moving one of them between the two
             * classes means changing its prefix as well.
             */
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
             * LodgingRecord4 has a single key, but its prefix still follows the class name. This
             * keeps it apart from the numbered lodging records 1 to 3.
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
             * FPAN holds only the key text "ProductRecordTransit001.FPAN". The "001" is part of
             * the class name, so it must appear in the prefix of every value in this class.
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
             * Codes and amounts pair by their trailing digit, ProductCode1 with ProductAmount1
             * through ProductCode4 with ProductAmount4. A further pair needs both a code key and
             * an amount key with the same new digit.
             */
            public final static String ProductCode1   = "SearsBusinessRecord1.ProductCode1";
            public final static String ProductAmount1 = "SearsBusinessRecord1.ProductAmount1";
            public final static String ProductCode2   = "SearsBusinessRecord1.ProductCode2";
            public final static String ProductAmount2 = "SearsBusinessRecord1.ProductAmount2";
            public final static String ProductCode3   = "SearsBusinessRecord1.ProductCode3";
            public final static String ProductAmount3 = "SearsBusinessRecord1.ProductAmount3";
            public final static String ProductCode4   = "SearsBusinessRecord1.ProductCode4";
            public final static String ProductAmount4 = "SearsBusinessRecord1.ProductAmount4";
            /**
             * TaxAmount also appears in VisaLevel3OrderRecord and CNandVisaLevel3OrderRecord, and
             * the text after the dot is identical in all three. Only the full string, prefix
             * included, tells these keys apart.
             */
            public final static String TaxAmount      = "SearsBusinessRecord1.TaxAmount";
        }

        /**
         * <p>
         * DebitRecord1
         * </p>
         */
        public class DebitRecord1
        {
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
             * SoftMerchantRecord1 and SoftMerchantRecord2 share the same description. Their keys
             * are separated only by the trailing 1 or 2 in the prefix, so a field moved from one
             * to the other needs its prefix changed.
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
            public final static String PartialRedemptionIndicatorFlag = "PartialAuthRecord1.PartialRedemptionIndicatorFlag";   
            /**
             * CurrentBalance also exists in GiftCardRecord1 with the same text after the dot. The
             * two keys differ only in their prefix.
             */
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
             * The "001" belongs to the class name ProductRecordPaymentAccountReference001, so each
             * value here starts with that full name, digits included.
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
             * EMV fields are spread across EMVRecord1 to EMVRecord4, and each key carries its own
             * record number in the prefix. Moving a field to another EMV record means rewriting
             * its prefix to that record's class name, not only moving the line.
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
             * EMVRecord2 keys use the "EMVRecord2." prefix even where the field name resembles
             * fields in the other EMV records. An example is IssuerScriptResults next to
             * IssuerScriptID in EMVRecord1.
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
             * Field names here match CNandVisaLevel3OrderRecord one for one. A field added to one
             * class has no counterpart in the other unless it is added there by hand with that
             * class's prefix.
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
             * This class repeats every field name of VisaLevel3OrderRecord in the same order and
             * differs only in the "CNandVisaLevel3OrderRecord." prefix. When copying an entry
             * between the two classes, change the prefix too. Otherwise both constants hold the
             * same key, and the two records can no longer be told apart by key.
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


    }
}
