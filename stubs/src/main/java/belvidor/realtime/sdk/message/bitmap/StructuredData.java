// Stand-in for the switch SDK's structured data (127.22): written from its callers in this project.
package belvidor.realtime.sdk.message.bitmap;

import belvidor.realtime.sdk.util.XBelvidor;
import belvidor.realtime.sdk.xml.XmlObjectFactory;
import belvidor.realtime.sdk.xml.cardmanagementupdatedata.CardManagementUpdateData;

/** 127.22: named values, often XML documents, held as a key/value string. */
public class StructuredData extends HashtableMessage
{
    /** The key of a card management update request. */
    public static final String CARD_MANAGEMENT_UPDATE_DATA = "CardManagementUpdateData";

    /** @return the card management update request held here, or null if there is none */
    public CardManagementUpdateData getCardManagementUpdateDataRequest() throws XBelvidor
    {
        String xml = get(CARD_MANAGEMENT_UPDATE_DATA);
        return xml == null ? null : XmlObjectFactory.fromXml(CardManagementUpdateData.class, xml);
    }
}
