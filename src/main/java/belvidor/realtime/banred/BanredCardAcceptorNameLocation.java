/*
 * Defines a 40-character fixed-width record of four text fields (owner, city, state and country)
 * on top of StreamMessage. A static initializer builds one StreamFormatterContainer that every
 * instance shares. The constructor passes that container and the total size to the superclass,
 * then seeds each field through putField. The main method fills the fields with sample values of
 * exact width and prints them back.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamMessage;
import belvidor.realtime.sdk.util.Convert;

public class BanredCardAcceptorNameLocation extends StreamMessage
{
	public static class Field
	{
		public static final String TERM_OWNER = "Owner";
		public static final String TERM_CITY = "City";
		public static final String TERM_STATE = "State";
		public static final String TERM_COUNTRY = "Country";
	}

	private static StreamFormatterContainer stream = new StreamFormatterContainer();
	/**
	 * Sum of the four field widths registered below, 22 + 13 + 3 + 2 = 40; changing any width
	 * needs a matching change here.
	 */
	private static final int MAX_SIZE = 40;
	
	static
	{
		StreamFormatterFieldFixed term_owner = new StreamFormatterFieldFixed(Field.TERM_OWNER, Validator.getAns(), 22);
		StreamFormatterFieldFixed term_city = new StreamFormatterFieldFixed(Field.TERM_CITY, Validator.getAns(), 13);
		StreamFormatterFieldFixed term_state = new StreamFormatterFieldFixed(Field.TERM_STATE, Validator.getAns(), 3);
		StreamFormatterFieldFixed term_country = new StreamFormatterFieldFixed(Field.TERM_COUNTRY, Validator.getAns(), 2);
		
		stream.add(term_owner);
		stream.add(term_city);
		stream.add(term_state);
		stream.add(term_country);
	}

	public BanredCardAcceptorNameLocation()
	{
		super(MAX_SIZE, stream);
		
		// Each field starts from an empty string resized to that field's width with a space pad,
		// so every field is set before any caller writes to it.
		putField(Field.TERM_OWNER, Convert.resize("", 22, ' ', true));
		putField(Field.TERM_CITY, Convert.resize("", 13, ' ', true));
		putField(Field.TERM_STATE, Convert.resize("", 3, ' ', true));
		putField(Field.TERM_COUNTRY, Convert.resize("", 2, ' ', true));
	}	

	public static void main(String[] args)
	{
		BanredCardAcceptorNameLocation test_data = new 
			BanredCardAcceptorNameLocation();

		try
		{
			test_data.putField(Field.TERM_OWNER, "12345678901234567890AB");
			test_data.putField(Field.TERM_CITY, "1234567890ABC");
			test_data.putField(Field.TERM_STATE, "A2C");
			test_data.putField(Field.TERM_COUNTRY, "UK");

			System.out.println(Field.TERM_OWNER + " = " + 
				test_data.getField(Field.TERM_OWNER));

			System.out.println(Field.TERM_CITY + " = " + 
				test_data.getField(Field.TERM_CITY));

			System.out.println(Field.TERM_STATE + " = " + 
				test_data.getField(Field.TERM_STATE));

			System.out.println(Field.TERM_COUNTRY + " = " + 
				test_data.getField(Field.TERM_COUNTRY));
		}
		catch (Exception e)
		{
			// Any exception from the put or get calls ends up here, and only this fixed text is
			// printed; the exception itself is discarded.
			System.out.println("Exception.......");
		}		
	}
}
