// Stand-in for the switch SDK's Card of a card management update: written from its callers in this project.
package belvidor.realtime.sdk.xml.cardmanagementupdatedata;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/** The card a card management update changes. */
@XmlAccessorType(XmlAccessType.FIELD)
public class Card
{
	private CardActive cardActive;

	/** Whether the card is to be active, or null when the update does not say. */
	public CardActive getCardActive() { return cardActive; }
}
