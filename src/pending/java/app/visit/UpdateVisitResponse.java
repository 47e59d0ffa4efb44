package app.visit;

import collections.m_2;

import er.n_2;

import fileupload.FileUploadMapper;
import fileupload.FileUploadResponse;

import gr.f_2;

import ir.c1_2;
import ir.d1_2;
import ir.i_2;
import ir.n1_2;
import ir.y_2;

import pq.j_2;
import pq.r_2;

import app.visit.update.UpdateVisitResult;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Response body with the success flag and the visit. Both elements are required when decoding.
 */
public final class UpdateVisitResponse {
    private final boolean success;
    private final VisitResponse result;



    /**
     * コンパニオン（UpdateVisitResponseCompanion）.
     */
    public static final class UpdateVisitResponseCompanion {
        private UpdateVisitResponseCompanion() {}

        public UpdateVisitResponseCompanion(j_2 defaultConstructorMarker) { this(); }

        public final er.b_2 serializer() {
            return UpdateVisitResponseSerializer.INSTANCE;
        }
    }

    public static final UpdateVisitResponseCompanion Companion = new UpdateVisitResponseCompanion(null);

    /**
     * シリアライザ（UpdateVisitResponseSerializer）.
     */
    public static final class UpdateVisitResponseSerializer implements y_2 {
        public static final UpdateVisitResponseSerializer INSTANCE = new UpdateVisitResponseSerializer();

        private static final d1_2 descriptor;

        private UpdateVisitResponseSerializer() {}

        // ディスクリプタの初期化
        static {
            // Element 0 is success and element 1 is result. This order must match `e()`, the
            // decoder and write$Self.
            var serialDescriptor = new d1_2("biz.sysazo.fleet.infra.connection.dto.visit.UpdateVisitResponse", INSTANCE, 2);

            serialDescriptor.n("success", false);
            serialDescriptor.n("result", false);

            descriptor = serialDescriptor;
        }

        // ディスクリプタを返す
        @Override
        public f_2 a() {
            return descriptor;
        }

        @Override
        public void b(hr.f_2 encoder, Object obj) {
            encodeValue(encoder, (UpdateVisitResponse) obj);
        }

        @Override
        public er.b_2[] c() {
            return y_2.a_2.a(this);
        }

        @Override
        public er.b_2[] e() {
            // A boolean serializer at index 0 and the visit serializer at index 1, matching the
            // descriptor.
            return new er.b_2[]{
                i_2.a,
                VisitResponse.VisitResponseSerializer.INSTANCE
            };
        }

        @Override
        public UpdateVisitResponse d(hr.e_2 decoder) {
            int seen;
            boolean success;
            r_2.g(decoder, "decoder");

            f_2 serialDescriptor = a();
            hr.c_2 compositeDecoder = decoder.c(serialDescriptor);

            Object result = null;

            // Sequential mode reads both elements in order and marks both present with 3.
            if (compositeDecoder.v()) {
                success = compositeDecoder.t(serialDescriptor, 0);
                result = compositeDecoder.y(serialDescriptor, 1, VisitResponse.VisitResponseSerializer.INSTANCE, null);
                seen = 3;
            } else {
                var decoding = true;
                seen = 0;
                success = false;
                while (decoding) {
                    var index = compositeDecoder.s(serialDescriptor);
                    if (index != -1) {
                        if (index == 0) {
                            success = compositeDecoder.t(serialDescriptor, 0);
                            seen |= 1;
                        } else {
                            if (index != 1) {
                                throw new n_2(index);
                            }
                            result = compositeDecoder.y(serialDescriptor, 1, VisitResponse.VisitResponseSerializer.INSTANCE, result);
                            seen |= 2;
                        }
                    } else {
                        decoding = false;
                    }
                }
            }

            compositeDecoder.d(serialDescriptor);
            return new UpdateVisitResponse(seen, success, (VisitResponse) result, null);
        }

        public void encodeValue(hr.f_2 encoder, UpdateVisitResponse value) {
            r_2.g(encoder, "encoder");
            r_2.g(value, "value");

            f_2 serialDescriptor = a();
            hr.d_2 output = encoder.c(serialDescriptor);
            UpdateVisitResponse.write$Self(value, output, serialDescriptor);
            output.d(serialDescriptor);
        }
    }

    /**
     * Bit 1 marks success and bit 2 marks result. For example, seen = 1 means result was absent,
     * so 1 & 3 != 3 and c1_2.a is called.
     */
    public UpdateVisitResponse(int seen, boolean success, VisitResponse result, n1_2 serializationConstructorMarker) {

        if (3 != (seen & 3)) {
            c1_2.a(seen, 3, UpdateVisitResponseSerializer.INSTANCE.a());
        }
        this.success = success;
        this.result = result;
    }

    public static final void write$Self(UpdateVisitResponse self, hr.d_2 output, f_2 serialDescriptor) {
        output.j(serialDescriptor, 0, self.success);
        output.B(serialDescriptor, 1, VisitResponse.VisitResponseSerializer.INSTANCE, self.result);
    }

    /**
     * Requires a non-null result, which is dereferenced for its file list. Files are mapped in
     * their original order.
     */
    public final UpdateVisitResult toDomain() {
        var success = this.success;
        var domainVisit = VisitMapperKt.toDomainVisit(this.result);
        var fileList = (Iterable) this.result.getFileList();
        var arrayList = new ArrayList(m_2.m(fileList, 10));
        Iterator it = fileList.iterator();
        while (it.hasNext()) {
            arrayList.add(FileUploadMapper.toRequest((FileUploadResponse) it.next()));
        }
        return new UpdateVisitResult(success, domainVisit, arrayList);
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once. Otherwise both the flag and the result must match.
        if (this != other) {
            if (!(other instanceof UpdateVisitResponse)) {
                return false;
            }
            var updateVisitResponse = (UpdateVisitResponse) other;

            if ((this.success == updateVisitResponse.success) && r_2.b(this.result, updateVisitResponse.result)) {
                return true;
            }

            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // true counts as 1 and false as 0. For example, success = true gives 31 +
        // result.hashCode().
        int c = this.success ? 1 : 0;
        return (c * 31) + this.result.hashCode();
    }

    @Override
    public String toString() {
        var success = this.success;
        var visitResponse = this.result;

        return "UpdateVisitResponse(success=" + success + ", result=" + visitResponse + ")";
    }
}
