/*
 * Holds a transaction's named control values as strings and derives a batch UID and boolean flags
 * from them.
 */
package com.alrovel.cms.sdk.framework.core;

import com.alrovel.cms.sdk.common.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionControlValues {
	private Map<String,String> values = new HashMap<String,String>();

	public TransactionControlValues()
	{

    }
    
    /**
     * Concatenates AuthMid then AuthTid, so "123" and "45" give "12345"; null if either value is
     * missing.
     */
    public String getPNSBatchUID()
    {
        if((values.get("AuthMid") != null) && (values.get("AuthTid") != null)) {
            return values.get("AuthMid") + values.get("AuthTid");
        } else {
            return null;
        }
    }

	public void setValue(String name, String value)
	{
		values.put(name,value);
	}

	public String getValue(String name)
	{
		// A key stored with a null value returns null, the same as a missing key.
		return values.containsKey(name) ? values.get(name) : null;
	}

	public boolean getBoolValue(String name)
	{
		// A missing key, or any value other than "true" in any letter case, gives false.
		String val = values.containsKey(name) ? values.get(name) : "false";
		return "true".equalsIgnoreCase(val);
	}

	public String dumpFieldValues()
	{
		StringBuilder buff = new StringBuilder();

		// Lines follow the hash map's key order, which is unspecified; null values print as empty.
		List<String> keys = new ArrayList<String>(values.keySet());
		for(String field: keys)
		{
			String value = values.get(field) == null?"":values.get(field);
			String line = field + " = " + value;
			Utils.appendLine(buff, line);
		}

		return buff.toString();
	}
}
