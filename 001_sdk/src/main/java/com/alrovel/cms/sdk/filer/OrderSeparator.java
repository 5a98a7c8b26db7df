/*
 * Builds and parses the fixed-width text line that marks a section in a response file. The line
 * holds the Order prefix, a three-character type padded with spaces, and six 20-character numeric
 * fields: size, orders, records, totals, sales and refunds. That makes 5 + 3 + 6×20 = 128
 * characters, the width toString pads to.
 */
package com.alrovel.cms.sdk.filer;

import com.alrovel.cms.sdk.common.Utils;

public class OrderSeparator
{
    public static final String PREFIX = "Order";
    private String type = "Or";
    private long size = 0, totals = 0, orders = 0, records = 0, refunds = 0, sales = 0;
    
    public OrderSeparator()
    {        
    }
    
    public OrderSeparator(String record)
    {
        // Expects at least 128 characters; the prefix is skipped without being checked, and short
        // or non-numeric input throws.
        record = record.substring(PREFIX.length());
        // The type keeps its padding, such as Sp plus a space; getType trims it.
        type = record.substring(0, 3);
        
        record = record.substring(3);
        
        String temp = record.substring(0, 20).trim();
        size = Long.parseLong(temp);
                
        orders = Long.parseLong(record.substring(20, 40).trim());
        records = Long.parseLong(record.substring(40, 60).trim());
        totals = Long.parseLong(record.substring(60, 80).trim());
        sales = Long.parseLong(record.substring(80, 100).trim());
        refunds = Long.parseLong(record.substring(100, 120).trim());
    }
    
    public OrderSeparator(String type, long size, long orders, long records, long totals, long sales, long refunds)
    {
    	// Any type other than Or or Sp is ignored, keeping the default Or.
    	if ("Or".equals(type) || "Sp".equals(type))
            this.type = type;
        this.size = size;
        this.orders = orders;
        this.records = records;
        this.totals = totals;
        this.sales = sales;
        this.refunds = refunds;
    }
    
    public String toString()
    {
        try
        {
            StringBuilder builder = new StringBuilder(PREFIX);
            builder.append(Utils.padRight(type, ' ', 3));
            builder.append(Utils.padLeft(size, ' ', 20));
            builder.append(Utils.padLeft(orders, ' ', 20));
            builder.append(Utils.padLeft(records, ' ', 20));
            builder.append(Utils.padLeft(totals, ' ', 20));
            builder.append(Utils.padLeft(sales, ' ', 20));
            builder.append(Utils.padLeft(refunds, ' ', 20));
            
            // Returns null if building the line throws.
            return Utils.padRight(builder.toString(), ' ', 128);
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    public long getSize()
    {
        return size;
    }
    
    public void setSize(long size)
    {
        this.size = size;
    }

    public String getType()
    {
    	return type.trim();
    }
    
    /**
     * No check here, unlike the seven-argument constructor.
     */
    public void setType(String type)
    {
    	this.type = type;
    }

    public long getTotals()
    {
        return totals;
    }
    public void setTotals(long totals)
    {
        this.totals = totals;
    }

    public long getRecordCount()
    {
        return records;
    }
    public void setRecordCount(long records)
    {
        this.records = records;
    }

    public long getOrderCount()
    {
        return orders;
    }
    public void setOrderCount(long orders)
    {
        this.orders = orders;
    }

    public long getTotalRefunds()
    {
        return refunds;
    }
    public void setTotalRefunds(long refunds)
    {
        this.refunds = refunds;
    }
    
    public long getTotalSales()
    {
        return sales;
    }
    public void setTotalSales(long sales)
    {
        this.sales = sales;
    }
}
