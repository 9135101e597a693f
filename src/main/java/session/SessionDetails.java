/*
 * Value holder for a session id. Two instances are equal when their ids match through
 * CharUtils.safeEquals, and the hash is the id's own hash. toString renders as
 * SessionDetails(sessionId=<id>), with the closing parenthesis added by StringUtils.appendField.
 */
package session;

import lang.CharUtils;

import text.StringUtils;

@SuppressWarnings("WeakerAccess")
public final class SessionDetails
{
   public final String sessionId;

   public SessionDetails(String sessionId)
   {
      this.sessionId = sessionId;
   }

   @Override
   public boolean equals(Object other)
   {
      if (this == other) return true;
      if (other == null) return false;
      if (!(other instanceof SessionDetails)) return false;

      SessionDetails that = (SessionDetails) other;
      if (!CharUtils.safeEquals(sessionId, that.sessionId)) return false;

      return true;
   }

   @Override
   public int hashCode()
   {
      int hash = sessionId.hashCode();
      return hash;
   }

   @Override
   public String toString()
   {
      return StringUtils.appendField(new StringBuilder("SessionDetails(sessionId="), sessionId, ')');
   }
}
