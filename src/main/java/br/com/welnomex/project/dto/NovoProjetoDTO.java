/*
 * Request body for creating a project; Lombok generates the accessors, and each team item pairs
 * one user id with one role id.
 */
package br.com.welnomex.project.dto;

import java.time.LocalDate;
import java.util.List;

import lombok.Data;

@Data
public class NovoProjetoDTO {
    private String nome;
    private LocalDate dataInicio;
    private List<MembroItemDTO> equipe;

    @Data
    public static class MembroItemDTO {
        private Long usuarioId;
        private Long papelId;
    }
}
