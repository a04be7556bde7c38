/*
 * Concrete subclass that adds nothing to the SDK base loader's behaviour.
 */
package belvidor.realtime.banred.perfmon;

import belvidor.realtime.sdk.node.perfmon.APerfDefnsLoader;

public class PerfDefnsLoader extends APerfDefnsLoader
{
    public PerfDefnsLoader()
    {        
        super();
    }
}
