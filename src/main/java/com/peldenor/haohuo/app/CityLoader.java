/*
 * Runnable that calls the application's loadCities, letting initCityData read the city table off
 * the main thread.
 */
package com.peldenor.haohuo.app;

class CityLoader implements Runnable {

    final ClientApplication application;

    CityLoader(ClientApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        application.loadCities();
    }
}
