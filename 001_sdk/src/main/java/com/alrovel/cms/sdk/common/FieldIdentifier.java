package com.alrovel.cms.sdk.common;

/**
 * Field identifier found in structured message document
 */
public class FieldIdentifier
{
   private String path = null;

   /** separator to use in combining fields */
   private static String separator = "."; 
   
   /**
    * String.split takes a regex, so the dot is escaped; a bare "." would match every character.
    */
   private static String regexSeparator = "\\.";

   /**
    * Default constructor
    */
   public FieldIdentifier()
   {
      
   }
   
   /**
    * Construct putting path into internal form
    * @param testPath path field identifier
    */
   public FieldIdentifier(String testPath)
   {
      this.set(testPath);
   }

   /**
    * Set the path, put path into internal form
    * @param testPath path field identifier
    */
   public void set(String testPath)
   {
      this.path = FieldIdentifier.normalize(testPath);
   }
   
   /**
    * Return path (internal form)
    */
   public String toString()
   {
      return this.path;
   }

   /**
    * Get separator character
    * @return separator
    */
   public static String getSeparator()
   {
      return separator;
   }
   
   /**
    * Create a field path from a variable length list
    * of field names (and array indexes)
    * 
    * @param multiple paths
    * @return combined path
    */
   public static String combine(String ... parts)
   {
      StringBuilder retVal = new StringBuilder();
      
      for (int i = 0; i < parts.length; i++)
      {
         // Nulls count as empty parts; when the caller passes an array, its null entries are
         // overwritten with "".
         if (parts[i] == null)
            parts[i] = "";
         
         if (i == 0)
            retVal.append(parts[i]);
         else
         {
            // No separator is added when one already sits at the join, so combine("a.", "b") and
            // combine("a", "b") both give "a.b".
            if (retVal.toString().endsWith(separator) || parts[i].startsWith(separator))
               retVal.append(parts[i]);
            else
               retVal.append(separator + parts[i]);
         }
      }

      // Removes orphan separators, e.g. combine("", "a") builds ".a" and returns "a".
      return FieldIdentifier.normalize(retVal.toString());
   }


   /**
    * Split into field names
    * @param path path field identifier
    */
   public static String[] split(String path)
   {
      return path.split(regexSeparator);
   }
   
   /**
    * Return field name
    * @return name
    */
   public String getName()
   {
      return getName(this.path);
   }
   
   /**
    * Return last field name of the path
    * @return name
    */
   public static String getName(String testPath)
   {
      String path = FieldIdentifier.normalize(testPath);
      
      if (!path.contains(separator))
         return path;
      
      // For "a.b.c" this is "c".
      return path.substring(path.lastIndexOf(separator) + 1);
   }
  
   /**
    * Return path of this field
    * @return path
    */
   public String getFormatPath()
   {
      return getFormatPath(this.path);
   }
      
   /**
    * Return path
    * @return path
    */
   public static String getFormatPath(String path)
   {
      // Not normalized here; "a.b.c" gives "a.b", and a path without a separator gives "".
      if (path.lastIndexOf(separator) < 0)
         return "";
      
      return path.substring(0, path.lastIndexOf(separator));
   }

   /**
    * Normalize path without regard to content
    * That is, strip double separators and
    * orphan separators
    * 
    * @return
    */
   public static String normalize(String testPath)
   {
      String path = testPath;
      
      while (path.endsWith(separator))
         path = path.substring(0, path.length() - 1);

      while (path.startsWith(separator))
         path = path.substring(1);
      
      // One pass only: "a..b" becomes "a.b", but "a...b" becomes "a..b".
      path = path.replace(separator + separator, separator);

      return path;
   }
   
   /**
    * Resolve an array index given a field name of the form:
    * name[index]
    * 
    * If no inline array index, return -1
    */
   public static int getArrayIndex(String field)
   {
      if (!field.contains("["))
         return -1;
      
      // "name[3]" gives 3; a ']' must follow the '[', and a non-numeric index throws
      // NumberFormatException.
      String num = field.substring(field.indexOf('[') + 1, field.indexOf(']'));
      return Integer.parseInt(num);
   }
}
