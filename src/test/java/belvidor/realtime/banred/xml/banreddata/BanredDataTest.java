/*
 * Parses a BanredData document, reads its fields and writes it back unchanged, then checks that a
 * different root element fails validation.
 */
package belvidor.realtime.banred.xml.banreddata;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import belvidor.realtime.sdk.util.AnsOutputStream;
import belvidor.realtime.sdk.xml.XXmlValidationFailed;
import belvidor.realtime.sdk.xml.XmlObjectFactory;

class BanredDataTest
{
	@Test
	void readsAndWritesBackTheStructuredData() throws Exception
	{
		String xml = "<BanredData><RetrievalRefNr><Data>000123</Data><NumberOfLeadingSpaces>2</NumberOfLeadingSpaces>"
			+ "<NumberOfTrailingSpaces>0</NumberOfTrailingSpaces></RetrievalRefNr><Field_61>ABC</Field_61></BanredData>";
		BanredData data = XmlObjectFactory.fromXml(BanredData.class, xml);
		assertEquals("000123", data.getRetrievalRefNr().getData());
		// Numeric-looking elements come back as strings, just as they were written.
		assertEquals("2", data.getRetrievalRefNr().getNumberOfLeadingSpaces());
		assertEquals("ABC", data.getField_61());

		AnsOutputStream out = new AnsOutputStream(xml.length());
		XmlObjectFactory.toXml(out, data);
		// Serializing gives back the exact input text, including element order.
		assertEquals(xml, out.toString());
		assertThrows(XXmlValidationFailed.class, () -> XmlObjectFactory.fromXml(BanredData.class, "<Other/>"));
	}
}
