/*
 * Defines a fixed-layout stream message of four named text fields. The fields are registered once
 * in a class-wide formatter container, which every instance shares through its constructor along
 * with a MAX_SIZE of 19. The Field constants repeat the names given to the formatters, so reads
 * and writes keyed by them find the registered fields. A main method exercises putField and
 * getField.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamMessage;

public class BanredATMCardIssuerAutohrizerData extends StreamMessage 
{
   private static StreamFormatterContainer stream = new StreamFormatterContainer();

   /**
    * Runs once at class load. The container is static, so each instance uses the same four
    * formatters in the order they are added here.
    */
   static
   {
      // BanredATMCardIssuerAutohrizerData format
      StreamFormatterFieldFixed card_issuer_FIID   = new StreamFormatterFieldFixed("Card Issuer FIID",       Validator.getAns(),4,' ',true,true);
      StreamFormatterFieldFixed card_logical_nwk   = new StreamFormatterFieldFixed("Card Logical Network",	Validator.getAns(),4,' ',true,true);
      StreamFormatterFieldFixed save_acc_indicator   = new StreamFormatterFieldFixed("Save Account Indicators",	Validator.getAns(),4,' ',true,true);
      // Unlike the three fields above, this one-wide field passes '0' rather than a space as its
      // fourth argument.
      StreamFormatterFieldFixed interchange_rsp_code   = new StreamFormatterFieldFixed("Authorizer",	Validator.getAns(),1,'0',true,true);

      stream.add(card_issuer_FIID);
      stream.add(card_logical_nwk);
      stream.add(save_acc_indicator);
      stream.add(interchange_rsp_code);
   }

   private static final int MAX_SIZE = 19;

   /**
    * Constructor
    */
   public BanredATMCardIssuerAutohrizerData()
   {
      super(MAX_SIZE,stream);
   }


   
   
   /**
    * Fields
    */
   public static class Field 
   {
      public static final String CARD_ISSUER_DATA = "Card Issuer FIID";
      public static final String CARD_LOGICAL_NWK = "Card Logical Network";
      public static final String SAVE_ACC_INDICATORS = "Save Account Indicators";
      public static final String AUTHORIZER = "Authorizer";
   }

   /**
    * Any exception from the calls below is caught and reported only as a fixed line of text.
    */
   public static void main(String [] args) // test
   {
      BanredATMCardIssuerAutohrizerData test_data = new BanredATMCardIssuerAutohrizerData();
      try {
         test_data.putField("ATM FIID","ABCD");
         test_data.putField("ATM Network","12AB");
         test_data.putField("ATM Time Offset","+000");
         System.out.println("fiid = "+test_data.getField("ATM FIID"));
         System.out.println("nwk = "+test_data.getField("ATM Network"));
         System.out.println("offset = "+test_data.getField("ATM Time Offset"));

      } catch (Exception e) {
         System.out.println("Exception.......");
      }
   }

}
