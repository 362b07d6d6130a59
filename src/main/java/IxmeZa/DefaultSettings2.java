/*
 * Adds no members; all behavior is inherited unchanged from SettingsBase.
 */
package IxmeZa;

public class DefaultSettings2 extends SettingsBase {
}
