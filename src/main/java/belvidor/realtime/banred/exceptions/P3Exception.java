package belvidor.realtime.banred.exceptions;

/**
 * Checked exception with the three standard Exception constructors only.
 */
public class P3Exception extends Exception
{
    public P3Exception()
    {
        super();
    } // end P3Exception()

    public P3Exception(String message)
    {
        super(message);
    } // end P3Exception(String)

    public P3Exception(String message, Throwable cause)
    {
        super(message, cause);
    } // end P3Exception(String, Throwable)
} // end class P3Exception
