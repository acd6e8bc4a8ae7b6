/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package org.talvatec.actionpoints.exceptions;

public class ActionProfileCacheException extends RuntimeException
{

    public ActionProfileCacheException(String message)
    {
        super(message);
    }

}
