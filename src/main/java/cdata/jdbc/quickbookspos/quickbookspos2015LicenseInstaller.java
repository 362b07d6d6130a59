package cdata.jdbc.quickbookspos;

/**
 * The licence-installer class of the driver package. The licence check (IxmeZa.LicenseChecker)
 * creates it only to learn where the driver's classes were loaded from: it looks for the licence
 * file beside the driver's jar (or class folder), in the user's home folder and on the class
 * path. It installs nothing itself.
 */
public class quickbookspos2015LicenseInstaller
{
}
