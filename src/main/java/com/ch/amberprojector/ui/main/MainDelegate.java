/*
 * Empty interface that MainController implements; it declares no methods.
 */
package com.ch.amberprojector.ui.main;

public interface MainDelegate {
}
