/*
 * Defines a 27-character fixed-width record of retailer ID, group and region on top of
 * StreamMessage. Its layout is held in one static StreamFormatterContainer shared by all instances
 * and handed to the superclass by the constructor. The main method writes sample values and prints
 * them back.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamMessage;

public class BanredPosAdditionalData extends StreamMessage
{
	public static class Field
	{
		public static final String RETAILER_ID = "ID";
		public static final String RETAILER_GROUP = "Group";
		public static final String RETAILER_REGION = "Region";
	}

	private static StreamFormatterContainer stream = new StreamFormatterContainer();
	/**
	 * 19 + 4 + 4 = 27, the summed widths of the three fields.
	 */
	private static final int MAX_SIZE = 27;
	
	static
	{
		StreamFormatterFieldFixed retailer_id = new StreamFormatterFieldFixed(Field.RETAILER_ID, Validator.getAns(), 19, ' ', true, true);
		StreamFormatterFieldFixed retailer_group = new StreamFormatterFieldFixed(Field.RETAILER_GROUP, Validator.getAns(), 4, ' ', true, true);
		StreamFormatterFieldFixed retailer_region = new StreamFormatterFieldFixed(Field.RETAILER_REGION, Validator.getAns(), 4, ' ', true, true);
		
		stream.add(retailer_id);
		stream.add(retailer_group);
		stream.add(retailer_region);
	}

	public BanredPosAdditionalData()
	{
		super(MAX_SIZE, stream);
	}	

	public static void main(String[] args)
	{
		BanredPosAdditionalData test_add_data = new 
			BanredPosAdditionalData();

		try
		{
			// This sample is 9 characters against a 19-character width, while the group and region
			// samples below fill their 4 characters exactly.
			test_add_data.putField(Field.RETAILER_ID, "test retl");
			test_add_data.putField(Field.RETAILER_GROUP, "12AB");
			test_add_data.putField(Field.RETAILER_REGION, "34CD");

			System.out.println("retailer id = " + 
				test_add_data.getField(Field.RETAILER_ID));
			
			System.out.println("retailer group = " + 
				test_add_data.getField(Field.RETAILER_GROUP));
	
			System.out.println("retailer region = " + 
				test_add_data.getField(Field.RETAILER_REGION));
		}
		catch (Exception e)
		{
			// Any exception is replaced by this fixed line.
			System.out.println("Exception.......");
		}		
	}
}
