// Stand-in for the switch SDK's IccData structured data: written from its callers in this project.
package belvidor.realtime.sdk.xml.iccdata;

import javax.xml.bind.annotation.XmlRootElement;

/** Chip card (EMV) data of a transaction: the request data from the terminal, the response from the issuer. */
@XmlRootElement(name = "IccData")
public class IccData
{
	private IccRequest iccRequest;
	private IccResponse iccResponse;

	public IccRequest getIccRequest() { return iccRequest; }
	public void setIccRequest(IccRequest value) { iccRequest = value; }
	public IccResponse getIccResponse() { return iccResponse; }
	public void setIccResponse(IccResponse value) { iccResponse = value; }
}
