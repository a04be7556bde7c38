/*
 * Defines a 20-character fixed-width record on top of StreamMessage, holding a clerk, an
 * authorization group, a user ID and two one-character indicators. The layout is one static
 * StreamFormatterContainer, built once when the class initializes and shared by every instance.
 * The constructor passes it with the size to the superclass and then seeds each field. The main
 * method overwrites all five fields with samples of exact width and prints them.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamMessage;
import belvidor.realtime.sdk.util.Convert;

public final class BanredPosAuthIndicators extends StreamMessage
{
	public final static class Field
	{
		public static final String CLERK_ID = "Clerk";
		public static final String CRT_AUTH_GROUP = "Auth Group";
		public static final String CRT_USER_ID = "User ID";
		public static final String AUTH_INDICATOR = "Auth Ind";	
		public static final String AUTH_INDICATOR2 = "Auth Ind2";		
	}

	private static StreamFormatterContainer stream = new StreamFormatterContainer();
	/**
	 * Matches the widths 6 + 4 + 8 + 1 + 1 = 20.
	 */
	private static final int MAX_SIZE = 20;
	
	static
	{
		// These use the three-argument constructor with no pad character or flags, so only the
		// width and validator are given per field.
		StreamFormatterFieldFixed clerk_id = new StreamFormatterFieldFixed(Field.CLERK_ID, Validator.getAns(), 6);
		StreamFormatterFieldFixed crt_auth_group = new StreamFormatterFieldFixed(Field.CRT_AUTH_GROUP, Validator.getAns(), 4);
		StreamFormatterFieldFixed crt_user_id = new StreamFormatterFieldFixed(Field.CRT_USER_ID, Validator.getAns(), 8);
		StreamFormatterFieldFixed auth_indicator = new StreamFormatterFieldFixed(Field.AUTH_INDICATOR, Validator.getAns(), 1);
		StreamFormatterFieldFixed auth_indicator2 = new StreamFormatterFieldFixed(Field.AUTH_INDICATOR2, Validator.getAns(), 1);
		
		stream.add(clerk_id);
		stream.add(crt_auth_group);
		stream.add(crt_user_id);
		stream.add(auth_indicator);		
		stream.add(auth_indicator2);
	}

	public BanredPosAuthIndicators()
	{
		super(MAX_SIZE, stream);

		// Each field is seeded with an empty string resized to its width with a space pad, e.g.
		// six characters for the clerk, so every field has a value before main or a caller
		// overwrites it.
		putField(Field.CLERK_ID, Convert.resize("", 6, ' ', true));
		putField(Field.CRT_AUTH_GROUP, Convert.resize("", 4, ' ', true));
		putField(Field.CRT_USER_ID, Convert.resize("", 8, ' ', true));
		putField(Field.AUTH_INDICATOR, Convert.resize("", 1, ' ', true));
		putField(Field.AUTH_INDICATOR2, Convert.resize("", 1, ' ', true));		
	}	

	public static void main(String[] args)
	{
		BanredPosAuthIndicators test_auth_inds = new BanredPosAuthIndicators();

		try
		{
			test_auth_inds.putField(Field.CLERK_ID, "ABCDEF");
			test_auth_inds.putField(Field.CRT_AUTH_GROUP, "12AB");
			test_auth_inds.putField(Field.CRT_USER_ID, "ABCD1234");
			test_auth_inds.putField(Field.AUTH_INDICATOR, "1");
			test_auth_inds.putField(Field.AUTH_INDICATOR2, "2");

			System.out.println(Field.CLERK_ID + " = " + 
				test_auth_inds.getField(Field.CLERK_ID));
			
			System.out.println(Field.CRT_AUTH_GROUP + " = " + 
				test_auth_inds.getField(Field.CRT_AUTH_GROUP));

			System.out.println(Field.CRT_USER_ID + " = " + 
				test_auth_inds.getField(Field.CRT_USER_ID));

			System.out.println("Indicator = " + 
				test_auth_inds.getField(Field.AUTH_INDICATOR));

			System.out.println("Indicator2 = " + 
				test_auth_inds.getField(Field.AUTH_INDICATOR2));
		}
		catch (Exception e)
		{
			// The exception is dropped, and only this fixed text reaches the console.
			System.out.println("Exception.......");
		}		
	}	
}
