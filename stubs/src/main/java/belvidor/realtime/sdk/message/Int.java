// Stand-in for the switch SDK's mutable int holder: written from its callers in this project.
package belvidor.realtime.sdk.message;

/** An int that a method can hand back through its parameter. */
public class Int
{
    public int data;
}
