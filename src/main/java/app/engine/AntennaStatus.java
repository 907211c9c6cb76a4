package app.engine;

import reader.settings.Boundary;

/** An antenna's begin/end-of-inventory notice from the reader. */
public class AntennaStatus {

    public final int id;
    public final Boundary status;

    public AntennaStatus(int antennaId, Boundary status) {
        this.id = antennaId;
        this.status = status;
    }

    @Override
    public String toString() {
        return "AntennaStatus{antenna=" + id + ", " + status + "}";
    }
}
