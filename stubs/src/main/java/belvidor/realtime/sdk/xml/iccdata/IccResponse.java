// Stand-in for the switch SDK's IccResponse structured data: written from its callers in this project.
package belvidor.realtime.sdk.xml.iccdata;

/** The chip data an issuer sends back: authentication data and scripts. Values are hex or digit strings as in the EMV data elements. */
public class IccResponse
{
	private String issuerAuthenticationData;
	private String issuerScriptTemplate1;
	private String issuerScriptTemplate2;

	public String getIssuerAuthenticationData() { return issuerAuthenticationData; }
	public void setIssuerAuthenticationData(String value) { issuerAuthenticationData = value; }
	public String getIssuerScriptTemplate1() { return issuerScriptTemplate1; }
	public void setIssuerScriptTemplate1(String value) { issuerScriptTemplate1 = value; }
	public String getIssuerScriptTemplate2() { return issuerScriptTemplate2; }
	public void setIssuerScriptTemplate2(String value) { issuerScriptTemplate2 = value; }
}
