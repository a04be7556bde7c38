/*
 * Describes a stream message made of a 1-character numeric count, a 1-character user field and up
 * to 80 characters of issuer script results, which add up to MAX_SIZE 82. fromMsg runs the base
 * parse and then splits the results field into 10-character IssuerScriptResult entries, stored in
 * a Vector owned by each instance. toMsg wraps the base output in a Token tagged "BJ". Each parse
 * rebuilds the entry list from scratch.
 */
package belvidor.realtime.banred;

import java.util.Vector;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldVar;
import belvidor.realtime.sdk.message.stream.StreamMessage;
import belvidor.realtime.sdk.message.stream.XStreamBase;
import belvidor.realtime.sdk.message.stream.XStreamUnableToExtract;
import belvidor.realtime.sdk.util.Convert;

public class EmvIssuerScriptResultsData extends StreamMessage
{
	protected static StreamFormatterContainer       stream = null;
	static
	{		
		StreamFormatterFieldFixed   num_iss_script_rslts		= new StreamFormatterFieldFixed(Field.NUM_ISS_SCRIPT_RSLTS,		Validator.getN(),    1);
		StreamFormatterFieldFixed   user_fld1					= new StreamFormatterFieldFixed(Field.USER_FLD1,				Validator.getNone(), 1);
		StreamFormatterFieldVar     iss_script_rslts_data       = new StreamFormatterFieldVar(Field.ISS_SCRIPT_RSLTS_DATA,      Validator.getAns(),  80, true);
		
		stream = new StreamFormatterContainer();
		stream.add(num_iss_script_rslts);
		stream.add(user_fld1);
		stream.add(iss_script_rslts_data);
	}

	public EmvIssuerScriptResultsData()
	{
		super(MAX_SIZE, stream);
		// The format container is static and shared, but each instance gets its own list of
		// results.
		issuer_script_results = new Vector();
	}

	/**
	 * The bytes come from the field values through super.toMsg; nothing in this class copies the
	 * entries in the Vector back into the fields.
	 */
	public byte[] toMsg() throws XStreamBase
	{
		Token token = new Token(MAX_SIZE);
		token.setValues("BJ", super.toMsg());
		return token.toMsg();
	}

	/**
	 * After the base parse, the raw results field is split into IssuerScriptResult entries;
	 * entries from any earlier call are cleared first.
	 */
	public int fromMsg(byte[] data, int offset) throws XStreamBase
	{
		// The base parse must run first so that the results field holds the new data before it is
		// split.
		int result = super.fromMsg(data, offset);
		issuer_script_results.removeAllElements();
		putIssuerScriptResults(getField(Field.ISS_SCRIPT_RSLTS_DATA));
		return result;
	}

	protected Vector getIssuerScriptResults()
	{
		return issuer_script_results;
	}
	
	/**
	 * Works on "209F180400" by setting process result "2" and sequence "0", then script ID
	 * "9F180400" and leaving offset at 10, which ends the loop.
	 */
	private void putIssuerScriptResults(String iss_script_rslts_data)
	{
		// 1 Iss Script Proc Result + 1 Iss Script Seq + 8 Iss Script Id
		int offset = 0;
		int size = iss_script_rslts_data.length();
		int diff = size - offset;
		
		IssuerScriptResult iss_script_rslt = null;
		// Stops once fewer than IssuerScriptResult.MAX_SIZE characters remain, so a shorter tail,
		// such as trailing spaces, is dropped without error.
		while(offset < size && diff >= IssuerScriptResult.MAX_SIZE)    // allows trailing spaces
		{
			iss_script_rslt = new IssuerScriptResult();
			iss_script_rslt.putField("Iss-Script-Proc-Rslt", iss_script_rslts_data.substring(offset  , offset+1));
			// Java evaluates arguments from left to right, so ++offset runs before offset+1; from
			// offset 0 this reads substring(1, 2).
			iss_script_rslt.putField("Iss-Script-Seq",       iss_script_rslts_data.substring(++offset, offset+1));
			iss_script_rslt.putField("Iss-Script-Id",        iss_script_rslts_data.substring(++offset, offset+8));			
			issuer_script_results.addElement(iss_script_rslt);
			// offset was already moved forward twice, so adding 8 brings it to the start of the
			// next 10-character entry.
			offset += 8;
			diff = size - offset;
		}
	}
	
	public static void main(String[] args)
	{
		try
		{
			EmvIssuerScriptResultsData emv_script_rslts = new EmvIssuerScriptResultsData();
			emv_script_rslts.fromMsg("10209F180400");
			
			byte[] data = emv_script_rslts.toMsg();
			System.out.println(Convert.getString(data));
		}
		catch(XStreamUnableToExtract e)
		{
			System.out.println("CAUGHT EXCEPTION");
			e.printStackTrace();
		}
		catch(XStreamBase x)
		{
			System.out.println("2 CAUGHT EXCEPTION");
			x.printStackTrace();
		}
		catch(Exception e)
		{
			System.out.println("3 CAUGHT EXCEPTION");
			e.printStackTrace();
		}


	}
	
	protected Vector issuer_script_results;

	public static class Field extends Token.Field
	{
		public static final String NUM_ISS_SCRIPT_RSLTS    = "Num-Iss-Script-Rslts";
		public static final String USER_FLD1               = "User-Fld1";
		public static final String ISS_SCRIPT_RSLTS_DATA   = "Iss-Script-Rslts-Data";
	}
	
	private static final int MAX_SIZE = 82;
	public static final String _0_DEFAULT_USER_FLD_1 = "0";
		
	
}
