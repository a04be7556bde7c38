// Stand-in for the switch SDK's CardManagementUpdateData structured data: written from its callers in this project.
package belvidor.realtime.sdk.xml.cardmanagementupdatedata;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A card management file update, e.g.
 * &lt;CardManagementUpdateData&gt;&lt;request&gt;&lt;card&gt;&lt;cardActive&gt;Y&lt;/cardActive&gt;...
 */
@XmlRootElement(name = "CardManagementUpdateData")
@XmlAccessorType(XmlAccessType.FIELD)
public class CardManagementUpdateData
{
	private Request request;

	public Request getRequest() { return request; }

	/** The update requested: the card it changes. */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Request
	{
		private Card card;

		public Card getCard() { return card; }
	}
}
