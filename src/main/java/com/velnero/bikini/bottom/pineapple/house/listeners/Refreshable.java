package com.velnero.bikini.bottom.pineapple.house.listeners;

//Interfaz que permite realizar un "refresh" de un componente visual que muestre anuncios.
public interface Refreshable {
    /**
     * Called to refresh a component that shows ads; takes no arguments and returns nothing.
     */
    void reset();
}
