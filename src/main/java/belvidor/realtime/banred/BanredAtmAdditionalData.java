/*
 * Describes a fixed-layout stream message of six named fields: a 24-wide field validated with
 * getAns, followed by five fields validated with getN. The layout lives in one static container
 * shared by every instance. MAX_SIZE of 44 equals the sum of the widths, 24+1+2+3+3+11. Field maps
 * readable constant names onto the same strings the formatters are registered under.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamMessage;

public class BanredAtmAdditionalData extends StreamMessage
{
   private static StreamFormatterContainer stream = new StreamFormatterContainer();

   private static final int MAX_SIZE = 44;

   /**
    * Builds the shared layout once at class load, and the add calls fix the order of the six
    * formatters in the container.
    */
   static
   {
      // BanredAtmAdditionalData format
      StreamFormatterFieldFixed sharing_group = new StreamFormatterFieldFixed("Group Id",        	Validator.getAns(),24, ' ',true, true);
      // These five use getN and pass false as the fifth argument, where Group Id passes true.
      StreamFormatterFieldFixed allowed_code  = new StreamFormatterFieldFixed("Allowed Code",		Validator.getN()  , 1, ' ',false,true);
      StreamFormatterFieldFixed term_state    = new StreamFormatterFieldFixed("State",			Validator.getN()  , 2, ' ',false,true);
      StreamFormatterFieldFixed term_county   = new StreamFormatterFieldFixed("County",			Validator.getN()  , 3, ' ',false,true);
      StreamFormatterFieldFixed term_country  = new StreamFormatterFieldFixed("Country",			Validator.getN()  , 3, ' ',false,true);
      StreamFormatterFieldFixed routing_group = new StreamFormatterFieldFixed("Routing Group",	Validator.getN()  ,11, ' ',false,true);

      stream.add(sharing_group);
      stream.add(allowed_code);
      stream.add(term_state);
      stream.add(term_county);
      stream.add(term_country);
      stream.add(routing_group);
   }
   

   /**
    * Constructor
    */
   public BanredAtmAdditionalData()
   {
      // Hands the 44-character limit and the shared container to the stream base class; no field
      // values are set here.
      super(MAX_SIZE,stream);
   }

   /**
    * Fields
    */
   public static class Field 
   {

      public static final String SHARING_GROUP_ID			= "Group Id";
      public static final String TERM_TRAN_ALLOWED_CODE	= "Allowed Code";
      public static final String TERM_STATE				= "State";
      public static final String TERM_COUNTY				= "County";
      public static final String TERM_COUNTRY				= "Country";
      public static final String TERM_ROUTING_GROUP			= "Routing Group";

   }

   /**
    * Prints the message before any field is set, then fills each field and reads it back. Each
    * value's length equals its field's width, e.g. 24 characters for Group Id and 11 for Routing
    * Group. Any exception prints only a fixed line.
    */
   public static void main(String [] args) // test
   {
      BanredAtmAdditionalData test_data = new BanredAtmAdditionalData();
      try {
         System.out.println(test_data);
         test_data.putField("Group Id", "12345678901234567890ABCD");
         test_data.putField("Allowed Code", "1");
         test_data.putField("State", "12");
         test_data.putField("County", "123");
         test_data.putField("Country", "123");
         test_data.putField("Routing Group", "12345678901");
         System.out.println("Group Id = "+test_data.getField("Group Id"));
         System.out.println("allowed code = "+test_data.getField("Allowed Code"));
         System.out.println("State = "+test_data.getField("State"));
         System.out.println("County = "+test_data.getField("County"));
         System.out.println("Country = "+test_data.getField("Country"));
         System.out.println("Routing group = "+test_data.getField("Routing Group"));
      } catch (Exception e) {
         System.out.println("Exception.......");
      }
   }
}
