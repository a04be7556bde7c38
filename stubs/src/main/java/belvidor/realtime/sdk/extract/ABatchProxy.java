// Stand-in for the switch SDK's batch proxy: written from its callers in this project.
package belvidor.realtime.sdk.extract;

/** The totals of one settlement batch of a recon entity. */
public abstract class ABatchProxy
{
	private final long[] totals;

	/**
	 * @param totals in order: nr of credits, of credit reversals, of debits, of debit reversals, of
	 *            transfers, of transfer reversals, of inquiries, of authorizations; amount of credits,
	 *            of credit reversals, of debits, of debit reversals
	 */
	protected ABatchProxy(long[] totals)
	{
		this.totals = totals.clone();
	}

	public long getNrCredits() { return totals[0]; }
	public long getNrCreditsDueToReversals() { return totals[1]; }
	public long getNrDebits() { return totals[2]; }
	public long getNrDebitsDueToReversals() { return totals[3]; }
	public long getNrTransfers() { return totals[4]; }
	public long getNrTransfersReversals() { return totals[5]; }
	public long getNrInquiries() { return totals[6]; }
	public long getNrAuthorizations() { return totals[7]; }
	public long getAmountOfCredits() { return totals[8]; }
	public long getAmountOfCreditsDueToReversals() { return totals[9]; }
	public long getAmountOfDebits() { return totals[10]; }
	public long getAmountOfDebitsDueToReversals() { return totals[11]; }
}
