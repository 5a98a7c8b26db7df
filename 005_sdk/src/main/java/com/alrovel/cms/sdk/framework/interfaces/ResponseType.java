/*
 * Holds string constants that name response types, including account-updater variants and several
 * BIN lists. The class has no methods or state; callers use these literal values directly, so
 * editing a value changes what any comparison against that constant will match.
 */
package com.alrovel.cms.sdk.framework.interfaces;

public class ResponseType {

	public static final String RESPONSE = "Response";
	public static final String HBC_BIN = "HBCBIN";
	public static final String CHN_BIN ="CHNBIN";
	public static final String US_MC_ACCOUNT_UPDATER = "USMCAccountUpdater";
	public static final String US_VI_ACCOUNT_UPDATER = "USVIAccountUpdater";
	public static final String EU_MC_ACCOUNT_UPDATER = "EUMCAccountUpdater";
	public static final String EU_VI_ACCOUNT_UPDATER = "EUVIAccountUpdater";
	public static final String US_DI_ACCOUNT_UPDATER = "USDIAccountUpdater";
	public static final String DELIMITED_FILE_REPORT ="DelimitedFileReport";
	public static final String COMMERCIAL_BIN = "CommercialBIN";
	public static final String PINLESS_DEBIT_BIN = "PinlessDebitBIN";
	public static final String PIN_DEBIT_BIN = "PinDebitBIN";
	public static final String RFR = "RFR";
    public static final String DFR = "DFR";
    public static final String RFS = "RFS";
}
