/*
 * Validates a maintenance patch by checking the date of each installed file it lists. The results
 * go into one PatchStatus. The class also supplies a fixed description and version identifier to
 * the APatch framework.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.maintenance.APatch;
import belvidor.realtime.sdk.maintenance.PatchStatus;

/**
 * Keeps no state of its own; each overridden hook returns data or results built inside the method.
 */
public class
	Patch001

	extends APatch

{

// -----------------------------------------------------------------------------------------
//   This patch contains validation of the file level changes made by patch
// -----------------------------------------------------------------------------------------

@Override
protected PatchStatus
	doValidation()

{

	// A single status object collects the outcome of every check below; each checkFileDate call
	// receives it, and the method returns it at the end.
	PatchStatus patch_status = new PatchStatus();

	// Paths start with a %-delimited directory variable and use backslash separators, and are
	// passed to checkFileDate unchanged. Nested classes compile to separate $-named class files in
	// Java, so each one is listed and checked on its own.
	checkFileDate("%POSTILIONDIR%\\banred\\java\\classes\\postilion\\realtime\\banred\\BanredBem.class", "2010/06/15", patch_status);
	checkFileDate("%POSTILIONDIR%\\banred\\java\\classes\\postilion\\realtime\\banred\\BanredBem$1.class", "2010/06/15", patch_status);
	checkFileDate("%POSTILIONDIR%\\banred\\java\\classes\\postilion\\realtime\\banred\\BanredBem$B1TableFieldLengths.class", "2010/06/15", patch_status);
	checkFileDate("%POSTILIONDIR%\\banred\\java\\classes\\postilion\\realtime\\banred\\BanredBem$B1TableFields.class", "2010/06/15", patch_status);
	checkFileDate("%POSTILIONDIR%\\banred\\java\\classes\\postilion\\realtime\\banred\\BanredBem$CAVVResultPost.class", "2010/06/15", patch_status);
	checkFileDate("%POSTILIONDIR%\\banred\\java\\classes\\postilion\\realtime\\banred\\BanredBem$Hashtables.class", "2010/06/15", patch_status);
	checkFileDate("%POSTILIONDIR%\\banred\\java\\classes\\postilion\\realtime\\banred\\BanredBem$RejectMessageInfo.class", "2010/06/15", patch_status);
	checkFileDate("%POSTILIONDIR%\\banred\\java\\classes\\postilion\\realtime\\banred\\BanredBem$ServiceRestrictionCodeStartValues.class", "2010/06/15", patch_status);
	checkFileDate("%POSTILIONDIR%\\banred\\java\\classes\\postilion\\realtime\\banred\\BanredActiveActiveSignOnMsgHandler.class", "2010/06/15", patch_status);
	checkFileDate("%POSTILIONDIR%\\banred\\java\\classes\\postilion\\realtime\\banred\\BanredBicIso.class", "2010/06/15", patch_status);
	checkFileDate("%POSTILIONDIR%\\banred\\java\\classes\\postilion\\realtime\\banred\\BanredBicIso$CutoverStatus.class", "2010/06/15", patch_status);
	checkFileDate("%POSTILIONDIR%\\banred\\java\\classes\\postilion\\realtime\\banred\\hashtablestate\\ActiveActiveHashtableSyncMsgHandler.class", "2010/06/15", patch_status);
	checkFileDate("%POSTILIONDIR%\\banred\\java\\classes\\postilion\\realtime\\banred\\hashtablestate\\AHashtableManager.class", "2010/06/15", patch_status);
	checkFileDate("%POSTILIONDIR%\\banred\\java\\classes\\postilion\\realtime\\banred\\hashtablestate\\AHashtableManager$HashtableSyncMessageConstructor.class", "2010/06/15", patch_status);
	checkFileDate("%POSTILIONDIR%\\banred\\java\\classes\\postilion\\realtime\\banred\\hashtablestate\\AHashtableManager$HashtableSyncOperation.class", "2010/06/15", patch_status);


	checkFileDate("%POSTILIONDIR%\\banred\\java\\classes\\postilion\\realtime\\banred\\eventrecorder\\events\\DuplicateSimpleInterchangeName.class", "2010/06/15", patch_status);
	// The patch also checks its own compiled class file.
	checkFileDate("%POSTILIONDIR%\\banred\\java\\classes\\postilion\\realtime\\banred\\Patch001.class", "2010/06/15", patch_status);
	// Non-class files, including a native library, property files and a help file, are checked by
	// the same call with the same expected date.
	checkFileDate("%POSTILIONDIR%\\banred\\bin\\messages.dll", "2010/06/15", patch_status);

	// check properties
	checkFileDate("%POSTILIONDIR%\\banred\\java\\classes\\postilion\\realtime\\banred\\eventrecorder\\events\\EventDescriptions.properties", "2010/06/15", patch_status);
	checkFileDate("%POSTILIONDIR%\\banred\\java\\classes\\postilion\\realtime\\banred\\eventrecorder\\events\\EventDescriptions_en.properties", "2010/06/15", patch_status);

	// check help
	checkFileDate("%POSTILIONDIR%\\banred\\doc\\ug_banred.CHM", "2010/06/15", patch_status);

	// The caller reads the combined result of all the checks from this object.
	return patch_status;
}

@Override
protected String
	getDescription()

{

	// Returns a fixed description text; nothing in it is computed.
	return "D106-12-001384, HEAT 29932, HEAT 29933, D106-12-001275, HEAT 30246, HEAT 30247, D106-12-001382: Various active / active improvements";
}

/**
 * Returns a fixed identifier string, not one derived from the files checked above.
 */
protected String
	getVersionString()

{

	return "v6.1.00.001.325766";
}

}
