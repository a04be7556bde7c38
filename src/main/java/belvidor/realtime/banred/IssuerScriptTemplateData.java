package belvidor.realtime.banred;

import java.util.StringTokenizer;

import belvidor.realtime.sdk.message.stream.XStreamUnableToExtract;
import belvidor.realtime.sdk.util.Convert;

/**
 * Represents the contents of 0x71 (Issuer Script Template 1) and 0x72 
 * (Issuer Script Template 2) EMV data elements.
 * 
 */
public class IssuerScriptTemplateData 
{
	//========================================================================
	// class data
	//========================================================================
	public static final String BELVIDOR_SCRIPT_SEPARATOR 		= "|";
	public static final String ISSUER_SCRIPT_TEMPLATE_1_TAG 	= "71";
	public static final String ISSUER_SCRIPT_TEMPLATE_2_TAG 	= "72";

	//========================================================================
	// private data
	//========================================================================
	private String script_template1;
	/**
	 * Both templates hold hex text with scripts joined by '|', or null when the template had no
	 * data.
	 */
	private String script_template2;
	
	//========================================================================
	// public methods
	//========================================================================

	/**
	 * Creates an instance of IssuerScriptTemplateData using the specified
	 * script templates data.
	 * @param script_template1 The script template 1 with delimited 
	 * belvidor scripts.
	 * @param script_template2 The script template 2 with delimited 
	 * belvidor scripts.
	 */	
	public IssuerScriptTemplateData(String script_template1, String script_template2)
	{
		//store the templates
		this.script_template1 = script_template1;
		this.script_template2 = script_template2;		
	}
	
	/**
	 * Creates an instance of IssuerScriptTemplateData using the specified
	 * script data.
	 * @param scripts The script data in tlv format.
	 * @param is_hex True if the script data is specified in hex 
	 * format, False for binary format.  Although the script data can be hex
	 * or binary the templates are always held as HEX internally.
	 */
	public IssuerScriptTemplateData(String scripts, boolean is_hex) 
	throws XStreamUnableToExtract
	{
		//extract the templates from the script data
		this.extractIssuerScriptTemplates(scripts, is_hex);
	}

	/**
	 * Creates an instance of IssuerScriptTemplateData using the specified
	 * script data.
	 * @param script_1 The script 1 data in tlv format.
	 * @param script_2 The script 2 data in tlv format.
	 * @param is_hex True if the script data is specified in hex 
	 * format, False for binary format.  Although the script data can be hex
	 * or binary the templates are always held as HEX internally.
	 */
	public IssuerScriptTemplateData(String script_1, String script_2, boolean is_hex) 
	throws XStreamUnableToExtract
	{
		//pass to other constructor
		this(script_1 + script_2, is_hex); 
	}

	/**
	 * Gets the issuer script template 1 without the issuer script tag or
	 * length bytes.
	 * @return The issuer script template 1 in hex format.
	 */
	public String getIssuerScriptTemplate1()
	{
		return script_template1;
	}
	
	/**
	 * Gets the issuer script template 2 without the issuer script tag or
	 * length bytes.
	 * @return The issuer script template 2 in hex format.
	 */
	public String getIssuerScriptTemplate2()
	{
		return script_template2;
	}

	/**
	 * Returns the first issuer script in hex.  If the script is not available
	 * then <CODE>null</CODE> is returned.
	 * @return The first issuer script in hex or <CODE>null</CODE>.
	 */
	public String getIssuerScript1()
	{
		return getIssuerScript1(true);
	}
	
	/**
	 * Returns the first issuer script either in hex or binary depending on
	 * the <CODE>is_hex</CODE> parameter.  If the script is not available
	 * then <CODE>null</CODE> is returned.
	 * @return The first issuer script or <CODE>null</CODE>.
	 */
	public String getIssuerScript1(boolean is_hex)
	{
		// Rebuilds tag+length in front of each '|'-separated script; null when the template is
		// null or empty.
		String scripts = constructIssuerScript(script_template1, ISSUER_SCRIPT_TEMPLATE_1_TAG);
		
		//convert the scripts if required
		if (is_hex == false && scripts != null)
		{
			// Hex is converted to binary only on request, and null stays null.
			scripts = Convert.fromHexToBin(scripts);
		}
		
		return scripts;
	}

	/**
	 * Returns the second issuer script in hex.  If the script is not available
	 * then <CODE>null</CODE> is returned.
	 * @return The second issuer script in hex or <CODE>null</CODE>.
	 */
	public String getIssuerScript2()
	{
		return getIssuerScript2(true);
	}
	
	/**
	 * Returns the second issuer script either in hex or binary depending on
	 * the <CODE>is_hex</CODE> parameter.  If the script is not available
	 * then <CODE>null</CODE> is returned.
	 * @return The second issuer script or <CODE>null</CODE>.
	 */
	public String getIssuerScript2(boolean is_hex)
	{
		String scripts = constructIssuerScript(script_template2, ISSUER_SCRIPT_TEMPLATE_2_TAG);
		
		//convert the scripts if required
		if (is_hex == false && scripts != null)
		{
			scripts = Convert.fromHexToBin(scripts);
		}
		
		return scripts;
	}

	/**
	 * Returns the combined issuer script template data in hex.
	 * @return The combined issuer script template data in hex or <CODE>null</CODE>.
	 */
	public String getIssuerScripts()
	{
		return getIssuerScripts(true);
	}
	
	/**
	 * Returns the combined issuer script template data either in hex or binary depending on
	 * the <CODE>is_hex</CODE> parameter.  If the script is not available
	 * then <CODE>null</CODE> is returned.
	 * @return The combined issuer script template data or <CODE>null</CODE>.
	 */
	public String getIssuerScripts(boolean is_hex)
	{
		String scripts = constructIssuerScripts(script_template1, script_template2);
		
		//convert the scripts if required
		if (is_hex == false && scripts != null)
		{
			scripts = Convert.fromHexToBin(scripts);
		}
		
		return scripts;
	}

	//========================================================================
	// protected methods
	//========================================================================
	
	/**
	 * Extracts the issuer script data from the script tags and updates
	 * the script template data members.  The method steps through the 
	 * data extracting the script templates 1 and 2 data.  Note that the
	 * individual belvidor scripts are seperated by the '|' character.
	 * @param script_data The script data containing the tlv tags.
	 * @param is_hex True if the script_data is in hex, False if binary.
	 * Although the data can be hex/binary the internal content the TLV
	 * data elements are treated as hex.
	 * @throws XStreamUnableToExtract if the tlv data is corrupt or not in one of
	 * the expected formats.
	 */
	protected void extractIssuerScriptTemplates(String script_data, boolean is_hex)
	throws XStreamUnableToExtract
	{
		// Scripts collected separately for tags 71 and 72, in the order they appear.
		StringBuffer script_template1_buffer = new StringBuffer();
		StringBuffer script_template2_buffer = new StringBuffer();
		String tag;
		String value;
		int length;
		// Running byte position into the binary data, used only to report where extraction failed.
		int offset = 0;
	
		//verify the script data is not null
		if (script_data != null)
		{
			//make sure the script data is binary
			String data = script_data;
			if (is_hex == true)
			{
				// Parsing always works on binary, one char per byte, whatever form the input came
				// in.
				data = Convert.fromHexToBin(script_data);
			} 

			//iterate through the script data extracting the templates
			while(data.length() > 2)
			{
				//extract the next issuer script tag
				tag = Convert.fromBinToHex(data.substring(0,1));
				offset += 1;
				
				//extract the length from the single length byte
				length = data.charAt(1);		
				offset += 1;

				//adjust negative lengths to their unsigned byte value
				if (length < 0)
				{
					length = 256 + length;
				}

				//verify the length
				if (length > data.length() - 2)
				{
					StringBuffer msg = new StringBuffer("Invalid length: ");
					msg.append(length).append(" in EMV script data.");  
					throw new XStreamUnableToExtract(Convert.getData(script_data), offset, msg.toString());		
				}
				
				//extract value for this script data element as hex
				value = Convert.fromBinToHex(data.substring(2, 2+length));
				
				//with the tag and value available we add to the appropriate
				//template data
				if (ISSUER_SCRIPT_TEMPLATE_1_TAG.equals(tag))
				{
					//add this to the script template data
					addDataToTemplate(script_template1_buffer, value);
				}
				else if (ISSUER_SCRIPT_TEMPLATE_2_TAG.equals(tag))
				{
					//add this to the script template data
					addDataToTemplate(script_template2_buffer, value);
				}
				else
				{
					//unexpected tag encountered so we throw an exception
					StringBuffer msg = new StringBuffer("Unexpected script tag: ");
					msg.append(tag).append(" in EMV script data.  Expected ");
					msg.append(ISSUER_SCRIPT_TEMPLATE_1_TAG).append(" or ");
					msg.append(ISSUER_SCRIPT_TEMPLATE_2_TAG).append(".");
					// offset - 1 points back at the tag byte instead of the length byte.
					throw new XStreamUnableToExtract(Convert.getData(script_data), offset -1, msg.toString());		
				}
				
				//remove the consumed data
				data = data.substring(2 + length);
				
				offset += length;
			}
		}
		
		//populate the script templates
		this.script_template1 =  script_template1_buffer.length() > 0 ? script_template1_buffer.toString() : null;
		this.script_template2 =  script_template2_buffer.length() > 0 ? script_template2_buffer.toString() : null;
	}
	
	/**
	 * Combines the two script templates and creates a combined issuer script 
	 * template string in hex.  
	 * @param script_template_1 The first issuer script template.
	 * @param script_template_2 The second issuer script template.
	 * @return A String containing the combined issuer script in hex, or
	 * <CODE>null</CODE> if there are no scripts.
	 */
	protected String constructIssuerScripts(String script_template_1, String script_template_2)
	{
		StringBuffer scripts = new StringBuffer();

		//first add the script 1 data if it is there
		if (script_template_1 != null && script_template_1.length() > 0)
		{
			// Template 1 always comes before template 2 in the combined output.
			scripts.append(constructIssuerScript(script_template_1, ISSUER_SCRIPT_TEMPLATE_1_TAG));
		}
		
		//now add script 2 if present
		if (script_template_2 != null && script_template_2.length() > 0)
		{
			scripts.append(constructIssuerScript(script_template_2, ISSUER_SCRIPT_TEMPLATE_2_TAG));
		}
		
		//there are no scripts
		if (scripts.length() == 0)
		{
			// Null rather than an empty string when neither template has scripts.
			return null;
		}
		else
		{
			return scripts.toString(); 
		}
	}
	
	/**
	 * Combines the scripts of a script template into an issuer script 
	 * string in hex.  
	 * @param template The script template.
	 * @param tag The tag to prefix scripts that do not already start with it.
	 * @return A String containing the combined issuer script template in hex or
	 * <CODE>null</CODE> if the template is <CODE>null</CODE> or empty.
	 */
	protected String constructIssuerScript(String template, String tag)
	{
		//verify the template is not null or empty
		if (template != null && "".equals(template) == false)
		{		
			//create a StringTokenizer with the scripts template
			StringTokenizer tokr = new StringTokenizer(template, BELVIDOR_SCRIPT_SEPARATOR);
			StringBuffer scripts = new StringBuffer();
		
			//keep tokenizing to get each of the scripts and add them to the
			//full script
			while(tokr.hasMoreTokens())
			{
				String data = tokr.nextToken();
				if ("".equals(data) == false)
				{
					//if the data doesn't start with the tag then we need to add the tag
					//and calculate the length hex character
					if (data.startsWith(tag) == false)
					{
						//now add the tag and length
						scripts.append(tag).append(getHexLength(data));
					}
					
					//next add the script data itself
					scripts.append(data);
				}
			}
			
			return scripts.toString(); 
		}
		else
		{
			return null;
		}		
	}

	//========================================================================
	// private methods
	//========================================================================

	/**
	 * Adds the specified data to the template.  If the template already has
	 * data in it then the value is delimited with the BELVIDOR_SCRIPT_SEPARATOR.
	 * @param template A StringBuffer holding the template data.
	 * @param data The String to get added to the template.
	 */
	private void addDataToTemplate(StringBuffer template, String data)
	{
		// A separator goes only between values, never in front of the first.
		if (template.length() > 0)
		{
			
			template.append(BELVIDOR_SCRIPT_SEPARATOR);
		}
		
		//add the data
		template.append(data);
	}
	
	/**
	 * Returns the binary byte count of a hex string as two hex digits, for example 20 hex
	 * characters give 10 bytes and "0A".
	 */
	static String getHexLength(String data)
	{				    
		// Only correct below 256 bytes (512 hex characters), since it yields a single length byte.
		int length = data.length()/2;//converted to bin

		String hexlength = Convert.fromBinToHex(String.valueOf((char)length));
		
	    return hexlength;	    		
	}
}
