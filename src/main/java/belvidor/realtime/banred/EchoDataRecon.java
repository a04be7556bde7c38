/*
 * Describes an 18-character fixed-layout stream message of four numeric fields, laid out by one
 * static formatter container that all instances share. The field widths are 1, 4, 11 and 2
 * characters, in that order, which add up to MAX_SIZE. main fills the fields, serialises them with
 * toMsg, parses the result back with fromMsg and then parses a literal.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamMessage;
import belvidor.realtime.sdk.util.Convert;

public final class EchoDataRecon extends StreamMessage
{
	public EchoDataRecon()
	{
		super(MAX_SIZE, stream);
	}
	
	private static StreamFormatterContainer stream = new StreamFormatterContainer();
	/**
	 * The order of add calls sets the order of the fields in the stream; widths 1+4+11+2 = 18 must
	 * stay equal to MAX_SIZE.
	 */
	static
	{
		stream.add(new StreamFormatterFieldFixed(Field.ORIGINATOR_CODE,		Validator.getN(), 1, ' ', true, true));
		stream.add(new StreamFormatterFieldFixed(Field.REPLY_MSG_TYPE,		Validator.getN(), 4, ' ', false, true));
		stream.add(new StreamFormatterFieldFixed(Field.SETTLE_INST_ID, 		Validator.getN(), 11, ' ', false, true));
		stream.add(new StreamFormatterFieldFixed(Field.RELEASE_NUMBER,		Validator.getN(), 2, ' ', true, true));
	}
	
	/**
	 * These strings are field names used as keys by putField and getField, not positions.
	 */
	public static final class Field
	{
		public static final String ORIGINATOR_CODE	= "Originator Code";
		public static final String REPLY_MSG_TYPE	= "Message Type";
		public static final String SETTLE_INST_ID	= "Settlement Institution ID";
		public static final String RELEASE_NUMBER	= "Release Number";
	}
	
	private static final int MAX_SIZE = 18;
	public static void main(String[] args)
	{
		EchoDataRecon test_data;

		try
		{			
			test_data = new EchoDataRecon();

			String msg_type = Convert.fromIntToMsgType(1328);

			test_data.putField(Field.ORIGINATOR_CODE,"3");
			test_data.putField(Field.REPLY_MSG_TYPE, msg_type);
			// The empty value is filled to 11 characters by the field's space padding.
			test_data.putField(Field.SETTLE_INST_ID, "");
			test_data.putField(Field.RELEASE_NUMBER,"60");

			String data = Convert.getString((byte[])test_data.toMsg());
			
			System.out.println("Data sent to Tranmgr in Echo Data \"" + data +"\"");		
			
			test_data.fromMsg(data); 
			
			System.out.println("originator code = " + test_data.getField(Field.ORIGINATOR_CODE));
			System.out.println("reply msg type = " + test_data.getField(Field.REPLY_MSG_TYPE));
			System.out.println("settle inst id = " + test_data.getField(Field.SETTLE_INST_ID));
			System.out.println("release number = " + test_data.getField(Field.RELEASE_NUMBER));
			
			System.out.println();
			// Splits by width as originator "3", message type "0520", settlement ID "   09588846"
			// (three spaces and eight digits) and release "60".
			String data2 = "30520   0958884660";
			test_data.fromMsg(data2);
			
			System.out.println("originator code = " + test_data.getField(Field.ORIGINATOR_CODE));
			System.out.println("reply msg type = " + test_data.getField(Field.REPLY_MSG_TYPE));
			System.out.println("settle inst id = " + test_data.getField(Field.SETTLE_INST_ID));
			System.out.println("release number = " + test_data.getField(Field.RELEASE_NUMBER));
			
		}
		catch(Exception e)
		{
			System.out.println(e);
		}
	}
}
