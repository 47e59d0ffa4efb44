package app.schedule.specialinstruction;

public abstract class EditSpecialInstructionViewModelKey implements bq.a_2 {
    public static String viewModelKey () {
        // The result of zp.d_2.d is cast to String; any other type throws ClassCastException.
        return (String) zp.d_2.d(EditSpecialInstructionViewModelName.className());
    }
}
