// Stand-in for the switch SDK's CardActive flag: written from its callers in this project.
package belvidor.realtime.sdk.xml.cardmanagementupdatedata;

/** Whether a card is active: Y or N. */
public enum CardActive
{
	Y, N
}
