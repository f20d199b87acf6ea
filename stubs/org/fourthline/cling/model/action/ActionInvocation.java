// Stand-in for org.fourthline.cling.model.action.ActionInvocation (Cling UPnP): a type only; the
// project names it as the type argument of its action callbacks and results.
package org.fourthline.cling.model.action;

/**
 * Unlike Cling's generic ActionInvocation, this stub has no type parameter or members.
 */
public class ActionInvocation {
}
