/*
 * Defines a 52-character record of six fixed-width fields for PIN change data. A static block
 * registers the field layout once in a shared container. toMsg formats the fields and wraps them
 * in a Token tagged "06". main parses a sample string through fromMsg.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamMessage;
import belvidor.realtime.sdk.message.stream.XStreamBase;
import belvidor.realtime.sdk.message.stream.XStreamUnableToExtract;

public class PinChangeData extends StreamMessage
{


	 private static StreamFormatterContainer stream    = new StreamFormatterContainer();

	 /**
	  * Sum of the widths 1 + 16 + 1 + 2 + 16 + 16 = 52, used as the size of both the record and
	  * its Token.
	  */
	 private static final int	             MAX_SIZE = 52;

	 static
	 {


			// Every field uses Validator.getAns(), ' ' as its fourth argument, and true for both
			// flags, unlike the other token classes, which pass false.
			StreamFormatterFieldFixed  new_pin_frmt         = new StreamFormatterFieldFixed (Field.NEW_PIN_FRMT, Validator.getAns(), 1 , ' ', true, true);
			StreamFormatterFieldFixed  new_pin_ofst         = new StreamFormatterFieldFixed (Field.NEW_PIN_OFST, Validator.getAns(), 16 , ' ', true, true);
			StreamFormatterFieldFixed  pin_cnt              = new StreamFormatterFieldFixed (Field.PIN_CNT     , Validator.getAns(), 1 , ' ', true, true);
			StreamFormatterFieldFixed  new_pin_size         = new StreamFormatterFieldFixed (Field.NEW_PIN_SIZE, Validator.getAns(), 2 , ' ', true, true);
			StreamFormatterFieldFixed  new_pin_1            = new StreamFormatterFieldFixed (Field.NEW_PIN_1   , Validator.getAns(), 16 , ' ', true, true);
			StreamFormatterFieldFixed  new_pin_2            = new StreamFormatterFieldFixed (Field.NEW_PIN_2   , Validator.getAns(), 16 , ' ', true, true);

			stream.add(new_pin_frmt );
			stream.add(new_pin_ofst );
			stream.add(pin_cnt      );
			stream.add(new_pin_size );
			stream.add(new_pin_1    );
			stream.add(new_pin_2    );
	 }

	 public PinChangeData()
	 {
				 super (MAX_SIZE, stream);
	 }

	 public byte [] toMsg() throws XStreamBase
	 {
			 Token token = new Token (MAX_SIZE);

					 // Tag "06" identifies this data inside the Token, and the Token bytes, not
					 // the bare record, are returned.
					 token.setValues ("06", super.toMsg());
			 return (token.toMsg());
	 }

	 public static void main (String [] args)
	 {
			 PinChangeData pin_change_data = new PinChangeData();

			 try
			 {
					 // Parsing reads fields in add order: the first character is the format, the
					 // next 16 the offset, then 1 for count, 2 for size, and 16 each for the two
					 // PIN fields. A layout problem is caught as XStreamUnableToExtract before the
					 // general handler.
					 pin_change_data.fromMsg("3123456789012345611699A647D4244770AFFFFFFFFFFFFFFFFF");

			 } catch (XStreamUnableToExtract x)
			 {
					 System.out.println(x);
					 x.printStackTrace();

			 } catch (Exception e)
			 {
					 System.out.println(e);
					 e.printStackTrace();
			 }
	 }

	 public static class PinFormat

	 {
			 public static final String _0_CLEAR = "0";
			 public static final String _1_ANSI  = "1";
			 public static final String _3_PIN_PAD = "3";
	 }

	 public static class Field
	 {
			/**
			 * The trailing spaces are part of each key, so lookups must use these constants
			 * exactly.
			 */
			public static final String NEW_PIN_FRMT = "New Pin Format ";
			public static final String NEW_PIN_OFST = "New Pin Offset ";
			public static final String PIN_CNT      = "Pin Count      ";
			public static final String NEW_PIN_SIZE = "New Pin Size   ";
			public static final String NEW_PIN_1    = "New Pin 1      ";
			public static final String NEW_PIN_2    = "New Pin 2      ";
	 }

}
