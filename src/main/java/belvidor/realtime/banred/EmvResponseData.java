/*
 * Describes a stream message of issuer authentication data followed by two 1-character flags,
 * wrapped by toMsg in a Token tagged "B5". The authentication field is padded to 32 characters and
 * carries a 4-character length from LengthFormatterHexData, so 32+1+1+4 = 38, which equals
 * MAX_SIZE. main works out the two flags from an issuer script template by reading the CLA and INS
 * values of each script command, then sets the fields and serialises the message.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.LengthFormatter;
import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamMessage;
import belvidor.realtime.sdk.message.stream.XStreamBase;
import belvidor.realtime.sdk.util.Convert;

public class EmvResponseData extends StreamMessage
{
	protected static StreamFormatterContainer       stream = null;
	static
	{
		// The 32-character padded field, its 4-character length and the two 1-character flags
		// together fill MAX_SIZE 38.
		StreamFormatterFixedPaddedBanred   iss_auth_data    = new StreamFormatterFixedPaddedBanred(Field.ISS_AUTH_DATA, Validator.getAns(), 32, new LengthFormatterHexData(LengthFormatter.getVar(4, 32)), true);
		StreamFormatterFieldFixed          send_crd_blk     = new StreamFormatterFieldFixed(Field.SEND_CRD_BLK,   Validator.getAns(), 1);
		StreamFormatterFieldFixed          send_crd_data    = new StreamFormatterFieldFixed(Field.SEND_CRD_DATA,  Validator.getAns(), 1);
		
		stream = new StreamFormatterContainer();
		stream.add(iss_auth_data);
		stream.add(send_crd_blk);
		stream.add(send_crd_data);
	}

	private static final int MAX_SIZE = 38;

	
	public EmvResponseData()
	{
		super(MAX_SIZE, stream);
	}

	
	/**
	 * The result is the "B5" token around the stream output, not the bare three fields.
	 */
	public byte[] toMsg() throws XStreamBase
	{
		Token token = new Token(MAX_SIZE);
		token.setValues("B5", super.toMsg());
		return token.toMsg();
	}

	public static class Field extends Token.Field
	{
		public static final String ISS_AUTH_DATA    = "Iss-Auth-Data";
		public static final String SEND_CRD_BLK     = "Send-Crd-Blk";
		public static final String SEND_CRD_DATA    = "Send-Crd-Data";
	}

	public static void main(String[] args)
	{
		try
		{
			EmvResponseData emv_rsp = new EmvResponseData();

			String issuer_script_template = "9F180400000001860D04DA00000896C2444861CB849E";
			
			String send_crd_back = "N";
			String send_put_data = "N";
			
			if (issuer_script_template != null)
			{
				Iso8583PostScriptData script_data = new Iso8583PostScriptData();
				script_data.fromMsg(Convert.getData(issuer_script_template));
				StreamMessage[] scripts = script_data.getRepeatField("Seperate Scripts");

				StreamMessage[] script_commands = null;

				int i = 0;
				// The loop stops at the first null script; script_commands ends up holding the
				// commands of the last script it reached, overwriting those of earlier ones.
				for (; i <= scripts.length-1 && scripts[i] != null; i++)
				{
					script_commands = scripts[i].getRepeatField("Script Command Repeat");
				}

				if (script_commands != null)
				{
					for (i = 0; i <= script_commands.length-1 && script_commands[i] != null; i++)
					{
						ScriptCommandContent command = new ScriptCommandContent();
						command.fromMsg(script_commands[i].getField("Script Command"));

						String cla = command.getField("CLA");
						String ins = command.getField("INS");

						// CLA 8C or 84 with INS 24 gives "C" if DATA is set and "U" if not, and
						// with INS 16 gives "Y"; later commands overwrite earlier results, and "N"
						// remains when nothing matches.
						if ("8C".equals(cla) || "84".equals(cla))
						{
							if ("24".equals(ins))
							{
								if (command.isFieldSet("DATA"))
								{
									send_crd_back = "C";
								}
								else
								{
									send_crd_back = "U";
								}
							}
							else if ("16".equals(ins))
							{
								send_crd_back = "Y";
							}
						}
						else if ("04".equals(cla))
						{
							// CLA 04 with INS DA sets the second flag to "Y".
							if ("DA".equals(ins))
							{
								send_put_data = "Y";
							}
						}
					}
				}
			}


			// create stream message
			emv_rsp.putField(Field.SEND_CRD_BLK,  send_crd_back);
			emv_rsp.putField(Field.SEND_CRD_DATA, send_put_data);
			// The 20-character value is under the field's 32-character maximum.
			emv_rsp.putField(Field.ISS_AUTH_DATA, "0AA150B500895C2FF1F0");

			byte[] data = emv_rsp.toMsg();
			System.out.println(Convert.getString(data));

		}
		catch(Exception e)
		{
			System.out.println("CAUGHT EXCEPTION");
			e.printStackTrace();
		}
	}
}
