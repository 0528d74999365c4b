package io.anyline2.core;

/**
 * Checked exception holding an integer error code and a message; getMessage returns that stored
 * message because no message is passed to the superclass.
 */
public class LicenseException extends Exception
{
  /**
   * Leaves code at 0 and message null, so getMessage then returns null.
   */
  protected LicenseException()
  {
  }

  public LicenseException(int c, String m)
  {
    code = c;
    message = m;
  }

  /*!
  * @return error code
  */
  public int errorCode() { return code; }

  /*!
  * @return error message
  */
  public String reason() { return message; }

  /*!
  * @return error message
  */
  @Override public String getMessage() { return reason(); }
  private String message;
  private int code;
}
