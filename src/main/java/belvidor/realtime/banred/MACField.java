/*
 * Computes and checks a message authentication code over a chosen list of ISO 8583 fields. Field
 * numbers are collected in order, either one by one or from the fields set in a message.
 * constructMAC joins those fields' data, appends 32 zero bytes and authenticates the buffer with
 * the given key. containsValidMAC compares the first four characters of that result with the MAC
 * stored in field 64, or in field 128 when 64 is unset. The hex form of the last computed MAC is
 * kept for getLastMACCalculated.
 */
package belvidor.realtime.banred;

import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.Vector;

import belvidor.realtime.sdk.crypto.DesKwa;
import belvidor.realtime.sdk.message.bitmap.Iso8583;
import belvidor.realtime.sdk.util.Convert;
import belvidor.realtime.sdk.util.XBelvidor;

public class MACField 
{
	/**
	 * Field numbers in the order their data is joined for the MAC; duplicates are kept, so a field
	 * added twice is fed in twice.
	 */
	private Vector mac_fields = new Vector();
	private String last_mac_calculated = null;
	
	public static class Status
	{
		public static final String MAC_OK = "MAC_OK";
		public static final String MAC_MISSING = "MAC_MISSING";
		public static final String MAC_INVALID = "MAC_INVALID";
	}
	
	public MACField()
	{
	}
	
	public MACField(Iso8583 msg, int start_field, int end_field)
	{
		this.addMACMessage(msg, start_field, end_field);
	}
	
	public void addMACField(int field_number)
	{
		mac_fields.addElement(new Integer(field_number));
	}
	
	public void addMACFields(int[] field_list)
	{
		if (field_list != null)
		{
			for (int i = 0; i < field_list.length; ++i)
			{
				addMACField(field_list[i]);
			}
		}
	}
	
	/**
	 * Scans from start_field up to but not including end_field, skipping 64, 128 and any unset
	 * field; for example, 1 to 64 adds only the set fields among 1 to 63.
	 */
	public void addMACMessage(Iso8583 msg, int start_field, int end_field)
	{
		for (int i = start_field; i < end_field; ++i)
		{
			if (i != 64 && i != 128)
			{
				if (msg.isFieldSet(i))
				{
					addMACField(i);
				}
			}
		}	
	}
	
	/**
	 * Any registered field that is missing from msg gives MAC_INVALID before any key work, so on
	 * this path constructMAC only reads fields that are set.
	 */
	public String containsValidMAC(Iso8583Banred msg, DesKwa mac_key) 
	throws XBelvidor
	{
		int num_mac_fields = mac_fields.size();
		for (int i = 0; i < num_mac_fields; ++i)
			if (msg.isFieldSet(((Integer)mac_fields.elementAt(i)).intValue()) == false)
				return Status.MAC_INVALID;
		// Field 64 is used when it is set; otherwise field 128 is read.
		int mac_field = msg.isFieldSet(64) ? 64 : 128;
		String msg_stored_MAC = msg.getField(mac_field);
		if (msg_stored_MAC == null)
			return Status.MAC_MISSING;
		if (msg_stored_MAC.length() < 4)
			return Status.MAC_INVALID;

		String msg_calculated_MAC = constructMAC(msg, mac_key);
		// constructMAC returns the binary form of a 16-hex-character MAC, so four characters of it
		// are compared with the first four characters of the stored field.
		if (MessageDigest.isEqual(Convert.getData(msg_stored_MAC.substring(0, 4)), Convert.getData(msg_calculated_MAC.substring(0, 4))) == false)
			return Status.MAC_INVALID;
		return Status.MAC_OK;
	}
	
	public String constructMACToRemote(Iso8583Banred msg, DesKwa mac_key)
	throws XBelvidor
	{
		return constructMAC(msg, mac_key);
	}
	
	public String getLastMACCalculated() 
	{
		return last_mac_calculated;
	}

	/**
	 * The MAC goes into field 128 if any MAC field is above 64, otherwise into field 64.
	 * @return location where MAC is expected to be located
	 */
	public int getMACLocation()
	{
		int highest_set_field  = 0;
		int current_field = 0;
		Enumeration mac_fields_enum = mac_fields.elements();
		while (mac_fields_enum.hasMoreElements())
		{
			current_field = ((Integer)mac_fields_enum.nextElement()).intValue();
			highest_set_field = current_field > highest_set_field ? current_field : highest_set_field;
		}

		// With no fields registered the highest stays 0 and 64 is chosen; any field of 65 or more
		// selects 128.
		if (highest_set_field > 64)
			return 128;
		return 64;
	}

	protected String constructMAC(Iso8583Banred msg, DesKwa mac_key)
	throws XBelvidor
	{
		// For example, fields of 19, 6 and 12 characters give 69 bytes; Java zero-fills new
		// arrays, so bytes 37 to 68 stay zero.
		int total_bytes = 32; //field data plus 32 trailing zero bytes
		Enumeration mac_fields_enum = mac_fields.elements();
		while (mac_fields_enum.hasMoreElements())
		{
			total_bytes += msg.getField(((Integer)mac_fields_enum.nextElement()).intValue()).length();
		}
		
		byte[] msg_bytes = new byte[total_bytes];
		
		int offset = 0;
		mac_fields_enum = mac_fields.elements();
		while (mac_fields_enum.hasMoreElements())
		{
			byte[] field_bytes = Convert.getData(msg.getField(((Integer)mac_fields_enum.nextElement()).intValue()));
			System.arraycopy(field_bytes, 0, msg_bytes, offset, field_bytes.length);
			offset+=field_bytes.length;
		}
		
		// The key's output is resized to 16 characters padded with '0' and stored as hex; the
		// caller gets it converted to binary.
		last_mac_calculated = Convert.resize(mac_key.authenticate(msg_bytes), 16, '0', true);
		return Convert.fromHexToBin(last_mac_calculated);
	}
}
