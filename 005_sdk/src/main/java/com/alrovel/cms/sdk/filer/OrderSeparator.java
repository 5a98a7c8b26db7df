package com.alrovel.cms.sdk.filer;

import com.alrovel.cms.sdk.common.Utils;

/**
 * OrderSeparator is used to define an order separator record in a file.
 */
public class OrderSeparator {
     /**
      * Every separator record begins with this text. writeRecord also relies on it to pass Batch
      * separators through unencrypted.
      */
     public static final String PREFIX = "Order";

     private String type = "Or";
     private long size = 0;
     private long totals = 0;
     private long orders = 0;
     private long records = 0;
     private long refunds = 0;
     private long sales = 0;

     public OrderSeparator() {}

     /**
      * The layout is "Order", a 3-character type, then six 20-character fields: size, orders,
      * records, totals, sales, refunds. Anything under 128 characters throws
      * StringIndexOutOfBoundsException, and a non-numeric field throws NumberFormatException.
      */
     public OrderSeparator(String record) {
          String rec = record.substring(PREFIX.length());
          // The type is kept with its padding; getType trims it.
          this.type = rec.substring(0, 3);
          rec = rec.substring(3);
          String temp = rec.substring(0, 20).trim();
          this.size = Long.valueOf(temp);
          this.orders = Long.valueOf(rec.substring(20, 40).trim());
          this.records = Long.valueOf(rec.substring(40, 60).trim());
          this.totals = Long.valueOf(rec.substring(60, 80).trim());
          this.sales = Long.valueOf(rec.substring(80, 100).trim());
          this.refunds = Long.valueOf(rec.substring(100, 120).trim());
     }

     public OrderSeparator(String type, long size, long orders, long records, long totals, long sales, long refunds) {
          // Any other type leaves the default "Or".
          if ("Or".equals(type) || "Sp".equals(type)) {
               this.type = type;
          }

          this.size = size;
          this.orders = orders;
          this.records = records;
          this.totals = totals;
          this.sales = sales;
          this.refunds = refunds;
     }

     /**
      * Returns the order separator that has been built.
      * 
      * @return The order separator record.
      */
     @Override
     public String toString() {
          String result;
          try {
               StringBuffer builder = new StringBuffer(PREFIX);
               builder.append(Utils.padRight(this.type, ' ', 3));
               builder.append(Utils.padLeft(this.size, ' ', 20));
               builder.append(Utils.padLeft(this.orders, ' ', 20));
               builder.append(Utils.padLeft(this.records, ' ', 20));
               builder.append(Utils.padLeft(this.totals, ' ', 20));
               builder.append(Utils.padLeft(this.sales, ' ', 20));
               builder.append(Utils.padLeft(this.refunds, ' ', 20));
               result = Utils.padRight(builder.toString(), ' ', 128);
          }
          catch (Exception ex) {
               return null;
          }
          return result;
     }

     /**
      * Get/Set the size of the order.
      * 
      * @return The size of the order.
      */
     public long getSize() {
          return this.size;
     }

     public void setSize(long size) {
          this.size = size;
     }

     /**
      * Gets/Sets the order type.
      * 
      * @return Gets the order type.
      */
     public String getType() {
          // Trimmed because a parsed or padded type may carry spaces.
          return this.type.trim();
     }

     public void setType(String type) {
          this.type = type;
     }

     /**
      * Gets/Sets the order totals.
      * 
      * @return The order totals.
      */
     public long getTotals() {
          return this.totals;
     }

     public void setTotals(long totals) {
          this.totals = totals;
     }

     /**
      * Gets/Sets the record count.
      * 
      * @return The record count.
      */
     public long getRecordCount() {
          return this.records;
     }

     public void setRecordCount(long records) {
          this.records = records;
     }

     /**
      * Gets/Sets the order count.
      * 
      * @return The order count.
      */
     public long getOrderCount() {
          return this.orders;
     }

     public void setOrderCount(long orders) {
          this.orders = orders;
     }

     /**
      * Gets/Sets the refund total.
      * 
      * @return The refund total.
      */
     public long getTotalRefunds() {
          return this.refunds;
     }

     public void setTotalRefunds(long refunds) {
          this.refunds = refunds;
     }

     /**
      * Gets/Sets the sale total.
      * 
      * @return The sale total.
      */
     public long getTotalSales() {
          return this.sales;
     }

     public void setTotalSales(long sales) {
          this.sales = sales;
     }
}
