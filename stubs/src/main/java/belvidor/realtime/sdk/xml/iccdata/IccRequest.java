// Stand-in for the switch SDK's IccRequest structured data: written from its callers in this project.
package belvidor.realtime.sdk.xml.iccdata;

/** The chip data a terminal sends with a request. Values are hex or digit strings as in the EMV data elements. */
public class IccRequest
{
	private String amountAuthorized;
	private String amountOther;
	private String applicationIdentifier;
	private String applicationInterchangeProfile;
	private String applicationTransactionCounter;
	private String cryptogram;
	private String cryptogramInformationData;
	private String cvmResults;
	private String interfaceDeviceSerialNumber;
	private String issuerApplicationData;
	private String issuerScriptResults;
	private String terminalApplicationVersionNumber;
	private String terminalCapabilities;
	private String terminalCountryCode;
	private String terminalType;
	private String terminalVerificationResult;
	private String transactionCurrencyCode;
	private String transactionDate;
	private String transactionType;
	private String unpredictableNumber;

	public String getAmountAuthorized() { return amountAuthorized; }
	public void setAmountAuthorized(String value) { amountAuthorized = value; }
	public String getAmountOther() { return amountOther; }
	public void setAmountOther(String value) { amountOther = value; }
	public String getApplicationIdentifier() { return applicationIdentifier; }
	public void setApplicationIdentifier(String value) { applicationIdentifier = value; }
	public String getApplicationInterchangeProfile() { return applicationInterchangeProfile; }
	public void setApplicationInterchangeProfile(String value) { applicationInterchangeProfile = value; }
	public String getApplicationTransactionCounter() { return applicationTransactionCounter; }
	public void setApplicationTransactionCounter(String value) { applicationTransactionCounter = value; }
	public String getCryptogram() { return cryptogram; }
	public void setCryptogram(String value) { cryptogram = value; }
	public String getCryptogramInformationData() { return cryptogramInformationData; }
	public void setCryptogramInformationData(String value) { cryptogramInformationData = value; }
	public String getCvmResults() { return cvmResults; }
	public void setCvmResults(String value) { cvmResults = value; }
	public String getInterfaceDeviceSerialNumber() { return interfaceDeviceSerialNumber; }
	public void setInterfaceDeviceSerialNumber(String value) { interfaceDeviceSerialNumber = value; }
	public String getIssuerApplicationData() { return issuerApplicationData; }
	public void setIssuerApplicationData(String value) { issuerApplicationData = value; }
	public String getIssuerScriptResults() { return issuerScriptResults; }
	public void setIssuerScriptResults(String value) { issuerScriptResults = value; }
	public String getTerminalApplicationVersionNumber() { return terminalApplicationVersionNumber; }
	public void setTerminalApplicationVersionNumber(String value) { terminalApplicationVersionNumber = value; }
	public String getTerminalCapabilities() { return terminalCapabilities; }
	public void setTerminalCapabilities(String value) { terminalCapabilities = value; }
	public String getTerminalCountryCode() { return terminalCountryCode; }
	public void setTerminalCountryCode(String value) { terminalCountryCode = value; }
	public String getTerminalType() { return terminalType; }
	public void setTerminalType(String value) { terminalType = value; }
	public String getTerminalVerificationResult() { return terminalVerificationResult; }
	public void setTerminalVerificationResult(String value) { terminalVerificationResult = value; }
	public String getTransactionCurrencyCode() { return transactionCurrencyCode; }
	public void setTransactionCurrencyCode(String value) { transactionCurrencyCode = value; }
	public String getTransactionDate() { return transactionDate; }
	public void setTransactionDate(String value) { transactionDate = value; }
	public String getTransactionType() { return transactionType; }
	public void setTransactionType(String value) { transactionType = value; }
	public String getUnpredictableNumber() { return unpredictableNumber; }
	public void setUnpredictableNumber(String value) { unpredictableNumber = value; }
}
