/*
 * Exception with an optional details text from the rule node's describe(); details stays null when
 * no node is given.
 */
package app.util;

import rules.tree.RuleNode;

public final class ErrorWithDetails extends Exception {
  public String details;

  public ErrorWithDetails(String message, RuleNode ruleNode) {
    super(message);
    if (ruleNode != null) {
      this.details = ruleNode.describe();
    }
  }

  public ErrorWithDetails(String message) {
    super(message);
  }
}
