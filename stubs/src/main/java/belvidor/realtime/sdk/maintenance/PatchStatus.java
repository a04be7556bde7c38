// Stand-in for the switch SDK's patch status: written from its callers in this project.
package belvidor.realtime.sdk.maintenance;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of one patch's validation: one line for each file checked.
 */
public class PatchStatus
{
	final List<String> outcomes = new ArrayList<>();
	boolean valid = true;

	void record(String outcome, boolean ok)
	{
		outcomes.add(outcome);
		valid &= ok;
	}
}
